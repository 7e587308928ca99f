package lv.lu.mii.metaclipse.model.project;

import lv.lu.mii.repository.wcore.WObject;

/** The project object of the model. */
public interface Project extends WObject {
}

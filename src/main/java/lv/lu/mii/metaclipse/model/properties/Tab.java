package lv.lu.mii.metaclipse.model.properties;

import lv.lu.mii.repository.wcore.WObject;

/** A tab of the property editor. */
public interface Tab extends WObject {
}

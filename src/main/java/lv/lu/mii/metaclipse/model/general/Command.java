package lv.lu.mii.metaclipse.model.general;

import lv.lu.mii.repository.wcore.WObject;

/** A command that the tool writes to the command stack and transforms. */
public interface Command extends WObject {
}

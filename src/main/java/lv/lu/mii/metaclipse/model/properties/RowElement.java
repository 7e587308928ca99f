package lv.lu.mii.metaclipse.model.properties;

import lv.lu.mii.repository.wcore.WObject;

/** An element of a property grid row. */
public interface RowElement extends WObject {
}

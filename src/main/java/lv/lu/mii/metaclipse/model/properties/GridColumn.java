package lv.lu.mii.metaclipse.model.properties;

import lv.lu.mii.repository.wcore.WObject;

/** A column of a property grid. */
public interface GridColumn extends WObject {
}

package lv.lu.mii.metaclipse.model.properties;

import lv.lu.mii.repository.wcore.WObject;

/** A row of a property grid. */
public interface GridRow extends WObject {
}

package lv.lu.mii.metaclipse.model.properties;

import lv.lu.mii.metaclipse.model.general.Command;

/** Command that shows an editor. */
public interface ShowEditorCommand extends Command {
}

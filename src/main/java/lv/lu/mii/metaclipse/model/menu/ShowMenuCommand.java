package lv.lu.mii.metaclipse.model.menu;

import lv.lu.mii.metaclipse.model.general.Command;

/** Command that shows a menu. */
public interface ShowMenuCommand extends Command {
}

package lv.lu.mii.metaclipse.model.project;

import lv.lu.mii.metaclipse.model.general.Command;

/** Command that opens the project. */
public interface OpenProjectCommand extends Command {
}

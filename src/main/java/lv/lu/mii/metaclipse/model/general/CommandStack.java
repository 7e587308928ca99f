package lv.lu.mii.metaclipse.model.general;

import lv.lu.mii.repository.wcore.WObject;

/**
 * The repository's one stack of commands.
 */
public interface CommandStack extends WObject {

	/**
	 * Makes the given command the current one, in place of the previous one.
	 * 
	 * @param command The new current command.
	 */
	void setCommand(Command command);
}

/*
 * Keeps a command stack's current command in its EClass's dynamic features.
 */
package lv.lu.mii.metaclipse.model.general.impl;

import lv.lu.mii.metaclipse.model.general.Command;
import lv.lu.mii.metaclipse.model.general.CommandStack;
import lv.lu.mii.repository.wcore.WObjectImpl;

/**
 * The command stack object.
 */
public class CommandStackImpl extends WObjectImpl implements CommandStack {

	/** @see CommandStack#setCommand(Command) */
	@Override
	public void setCommand(Command command) {
		// Looks the feature up by name; since it is a containment reference, the stack becomes the
		// command's container.
		eSet(eClass().getEStructuralFeature("command"), command);
	}
}

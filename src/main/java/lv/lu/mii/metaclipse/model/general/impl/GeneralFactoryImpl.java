/*
 * Creates the general model's objects for EMF. create picks a WObjectImpl subclass by the EClass
 * name and binds the new object to that EClass, so its features come from the classes that
 * GeneralPackageImpl built.
 */
package lv.lu.mii.metaclipse.model.general.impl;

import lv.lu.mii.metaclipse.model.general.Command;
import lv.lu.mii.metaclipse.model.general.GeneralFactory;
import lv.lu.mii.metaclipse.model.general.NavigateCommand;
import lv.lu.mii.metaclipse.model.general.SelectCommand;
import lv.lu.mii.repository.wcore.WObjectImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The factory of the general model.
 */
public class GeneralFactoryImpl extends EFactoryImpl implements GeneralFactory {

	/** A command object. */
	public static class CommandImpl extends WObjectImpl implements Command {
	}

	/** A navigate command object. */
	public static class NavigateCommandImpl extends WObjectImpl implements NavigateCommand {
	}

	/** A select command object. */
	public static class SelectCommandImpl extends WObjectImpl implements SelectCommand {
	}

	/** @see EFactoryImpl#create(EClass) */
	@Override
	public EObject create(EClass eClass) {
		// Matches by name, not by identity; Point, Color, Font and any other name fall to the
		// default and throw.
		WObjectImpl object = switch (eClass.getName()) {
		case "CommandStack" -> new CommandStackImpl();
		case "NavigateCommand" -> new NavigateCommandImpl();
		case "SelectCommand" -> new SelectCommandImpl();
		case "Command" -> new CommandImpl();
		default -> throw new IllegalArgumentException("Not a class of this package: " + eClass);
		};
		// Binds the dynamic object to the given class, so eClass() returns it and its features,
		// such as command, resolve.
		object.eSetClass(eClass);
		return object;
	}
}

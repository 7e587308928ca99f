/*
 * Builds the general model's metamodel in code. The constructor registers seven classes through
 * addClass and gives CommandStack a containment reference named command. The getters look classes
 * up by name among those classifiers, and GeneralFactoryImpl, passed to the superclass, creates
 * the instances.
 */
package lv.lu.mii.metaclipse.model.general.impl;

import lv.lu.mii.metaclipse.model.general.Command;
import lv.lu.mii.metaclipse.model.general.CommandStack;
import lv.lu.mii.metaclipse.model.general.GeneralPackage;
import lv.lu.mii.metaclipse.model.general.NavigateCommand;
import lv.lu.mii.metaclipse.model.general.SelectCommand;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The package of the general model, built with {@link EcoreFactory}.
 */
public class GeneralPackageImpl extends EPackageImpl implements GeneralPackage {

	/** Builds the package's classes. */
	public GeneralPackageImpl() {
		// The factory is given to the superclass first, so the package's objects are made by
		// GeneralFactoryImpl.
		super(new GeneralFactoryImpl());
		EClass command = addClass("Command", Command.class);
		EClass commandStack = addClass("CommandStack", CommandStack.class);
		// Subtypes of Command, so the stack's command reference also accepts navigate and select
		// commands.
		addClass("NavigateCommand", NavigateCommand.class).getESuperTypes().add(command);
		addClass("SelectCommand", SelectCommand.class).getESuperTypes().add(command);
		// These classes have no instance class, and the factory's switch has no case for them, so
		// they exist only as classifiers.
		addClass("Point", null);
		addClass("Color", null);
		addClass("Font", null);
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName("command");
		reference.setEType(command);
		// Containment makes a command set on the stack have the stack as its eContainer.
		reference.setContainment(true);
		commandStack.getEStructuralFeatures().add(reference);
	}

	/** Adds a class of the name and interface (<code>null</code> for none) and returns it. */
	private EClass addClass(String name, Class<?> instanceClass) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		getEClassifiers().add(eClass);
		return eClass;
	}

	/** @see GeneralPackage#getCommandStack() */
	@Override
	public EClass getCommandStack() {
		return (EClass) getEClassifier("CommandStack");
	}

	/** @see GeneralPackage#getPoint() */
	@Override
	public EClass getPoint() {
		return (EClass) getEClassifier("Point");
	}

	/** @see GeneralPackage#getColor() */
	@Override
	public EClass getColor() {
		return (EClass) getEClassifier("Color");
	}

	/** @see GeneralPackage#getFont() */
	@Override
	public EClass getFont() {
		return (EClass) getEClassifier("Font");
	}
}

package lv.lu.mii.metaclipse.model.general;

import lv.lu.mii.metaclipse.model.general.impl.GeneralPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The package of the general model.
 */
public interface GeneralPackage extends EPackage {

	/** The package's single instance. */
	GeneralPackage eINSTANCE = new GeneralPackageImpl();

	/** @return The CommandStack class. */
	EClass getCommandStack();

	/** @return The Point class. */
	EClass getPoint();

	/** @return The Color class. */
	EClass getColor();

	/** @return The Font class. */
	EClass getFont();
}

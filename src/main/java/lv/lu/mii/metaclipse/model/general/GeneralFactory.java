package lv.lu.mii.metaclipse.model.general;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the general model.
 */
public interface GeneralFactory extends EFactory {

	/** The factory's single instance. */
	GeneralFactory eINSTANCE = (GeneralFactory) GeneralPackage.eINSTANCE.getEFactoryInstance();
}

/* Stand-in for the maker's repository library. */
package lv.lu.mii.repository.wcore;

import lv.lu.mii.repository.Repository;

import org.eclipse.emf.ecore.EObject;

/**
 * An EMF object kept as a repository object.
 */
public interface WObject extends EObject {

	/** Returns the repository the object is kept in. */
	Repository wGetRepository();

	/** Returns the object's ID in the repository. */
	long wGetObjectID();

	/** Sets the object's ID in the repository. */
	void wSetObjectID(long objectID);
}

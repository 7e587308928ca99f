/* Stand-in for the maker's repository library. */
package lv.lu.mii.repository.wcore;

import lv.lu.mii.repository.Repository;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the model classes: features are the dynamic features of the object's EClass.
 */
public class WObjectImpl extends DynamicEObjectImpl implements WObject {

	/** The repository the object is kept in. */
	Repository repository;
	/** The object's ID in the repository. */
	long objectID;

	/** @see WObject#wGetRepository() */
	@Override
	public Repository wGetRepository() {
		return repository;
	}

	/** @see WObject#wGetObjectID() */
	@Override
	public long wGetObjectID() {
		return objectID;
	}

	/** @see WObject#wSetObjectID(long) */
	@Override
	public void wSetObjectID(long objectID) {
		this.objectID = objectID;
	}
}

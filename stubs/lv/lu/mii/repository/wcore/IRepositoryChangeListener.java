/* Stand-in for the maker's repository library. */
package lv.lu.mii.repository.wcore;

import lv.lu.mii.repository.Repository;

/**
 * Listener of repository data changes.
 */
public interface IRepositoryChangeListener {

	/** Called when the repository's data changed. */
	void notifyChanged(Repository repository);
}

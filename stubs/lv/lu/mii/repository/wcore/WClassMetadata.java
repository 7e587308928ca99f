/* Stand-in for the maker's repository library. */
package lv.lu.mii.repository.wcore;

/**
 * The repository class of an EClass.
 */
public class WClassMetadata {

	/** The repository class's ID. */
	private final long classID;

	/** Makes the metadata of the class. */
	WClassMetadata(long classID) {
		this.classID = classID;
	}

	/** Returns the repository class's ID. */
	public long getClassID() {
		return classID;
	}
}

package lv.lu.mii.metaclipse.core.repository;

/**
 * Thrown when a repository file is already open for another project.
 * 
 */
public class RepositoryAlreadyOpenException extends RuntimeException {

	/** Serialization version. */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message Which repository is open.
	 */
	public RepositoryAlreadyOpenException(String message) {
		super(message);
	}
}

package lv.lu.mii.metaclipse.core.repository;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lv.lu.mii.metaclipse.core.METAclipseProject;
import lv.lu.mii.repository.Repository;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Opens and keeps the repository of each project.
 * 
 */
public final class WRepositoryRegistry {

	/** The only instance. */
	private static final WRepositoryRegistry instance = new WRepositoryRegistry();

	/** Open repositories by their file. */
	private final Map<File, Repository> repositories = new HashMap<>();
	/** The project each open repository belongs to. */
	private final Map<Repository, IProject> projects = new HashMap<>();

	/** @return The only instance. */
	public static WRepositoryRegistry getInstance() {
		return instance;
	}

	/** Returns the project's repository, opened from the file .repository in its folder. */
	public synchronized Repository getRepository(IProject project) {
		File file = project.getLocation().append(".repository").toFile();
		Repository repository = repositories.get(file);
		if (repository == null) {
			repository = new Repository(file);
			repositories.put(file, repository);
			projects.put(repository, project);
		} else if (!project.equals(projects.get(repository))) {
			throw new RepositoryAlreadyOpenException(file + " is open for another project");
		}
		return repository;
	}

	/** Returns the project's nature, or <code>null</code> when it has none or is closed. */
	public METAclipseProject getMETAclipseProject(IProject project) {
		try {
			return (METAclipseProject) project.getNature(METAclipseProject.METACLIPSE_NATURE);
		} catch (CoreException e) {
			return null;
		}
	}

	/** Returns the nature of the project that the repository belongs to. */
	public METAclipseProject getMETAclipseProject(Repository repository) {
		return getMETAclipseProject(projects.get(repository));
	}
}

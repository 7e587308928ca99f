package lv.lu.mii.metaclipse.core.repository;

import java.util.HashSet;
import java.util.Set;

import lv.lu.mii.metaclipse.core.IMETAclipseProjectChangeListener;
import lv.lu.mii.metaclipse.core.METAclipseProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.ui.Saveable;
import org.eclipse.ui.navigator.SaveablesProvider;

/**
 * Provides the METAclipse projects as saveables.
 * 
 */
public class RepositorySaveablesProvider extends SaveablesProvider implements
		IMETAclipseProjectChangeListener {

	/** Currently opened saveables. */
	private Set<Saveable> saveables = new HashSet<Saveable>();

	/**
	 * Registers the saveable of the given project, if it has one.
	 * 
	 * @param project Project to register the saveable for.
	 */
	public void addSaveable(IProject project) {
		// A null result means the project has no repository, so nothing is opened.
		METAclipseProject mProject = WRepositoryRegistry.getInstance().getMETAclipseProject(
				project);
		/*
		 * There is no repository.
		 */
		if (mProject == null)
			return;
		// The set keeps the project at most once. The listener registration and the open event
		// still happen on every call.
		saveables.add(mProject);
		mProject.addChangeListener(this);
		fireSaveablesOpened(new Saveable[] {mProject});
	}

	/**
	 * @see org.eclipse.ui.navigator.SaveablesProvider#getElements(org.eclipse.ui.Saveable)
	 */
	@Override
	public Object[] getElements(Saveable saveable) {
		// Only METAclipse projects map to an element (their IProject); any other saveable maps to
		// none.
		if (saveable instanceof METAclipseProject)
			return new Object[] { ((METAclipseProject) saveable).getProject() };
		return new Object[0];
	}

	/**
	 * @see org.eclipse.ui.navigator.SaveablesProvider#getSaveable(java.lang.Object)
	 */
	@Override
	public Saveable getSaveable(Object element) {
		try {
			// The element must be an IProject, or the cast throws. A repository that is already
			// open is reported as having no saveable.
			return WRepositoryRegistry.getInstance().getMETAclipseProject(
					(IProject) element);
		} catch (RepositoryAlreadyOpenException e) {
			return null;
		}
	}

	/**
	 * @see org.eclipse.ui.navigator.SaveablesProvider#getSaveables()
	 */
	@Override
	public Saveable[] getSaveables() {
		return saveables.toArray(new Saveable[0]);
	}

	/**
	 * @see lv.lu.mii.metaclipse.core.IMETAclipseProjectChangeListener#notifyChangedDirty(lv.lu.mii.metaclipse.core.METAclipseProject)
	 */
	@Override
	public void notifyChangedDirty(METAclipseProject project) {
		fireSaveablesDirtyChanged(new Saveable[] { project });
	}

	/**
	 * Unregisters the saveable of the given project, if it has one.
	 * 
	 * @param project Project to unregister the saveable for.
	 */
	public void removeSaveable(IProject project) {
		METAclipseProject mProject = WRepositoryRegistry.getInstance().getMETAclipseProject(
				project);
		/*
		 * There is no repository.
		 */
		if (mProject == null)
			return;
		// Cleared before the close event, so the saveable is reported clean when it closes. This
		// provider is still a listener at this point, so a dirty-change event is fired first.
		mProject.setDirty(false);
		fireSaveablesClosed(new Saveable[] { mProject });
		mProject.removeChangeListener(this);
		saveables.remove(mProject);
	}
}

package lv.lu.mii.metaclipse.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lv.lu.mii.metaclipse.core.repository.WRepositoryOperations;
import lv.lu.mii.metaclipse.core.repository.WRepositoryRegistry;
import lv.lu.mii.metaclipse.model.general.Command;
import lv.lu.mii.metaclipse.model.general.CommandStack;
import lv.lu.mii.metaclipse.model.project.Project;
import lv.lu.mii.metaclipse.model.properties.GridColumn;
import lv.lu.mii.metaclipse.model.properties.GridRow;
import lv.lu.mii.metaclipse.model.properties.RowElement;
import lv.lu.mii.metaclipse.model.properties.Tab;
import lv.lu.mii.repository.Repository;
import lv.lu.mii.repository.wcore.IRepositoryChangeListener;
import lv.lu.mii.repository.wcore.WObject;
import lv.lu.mii.repository.wcore.WRepositoryController;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.Saveable;

/**
 * Class describing the plug-in project nature. Represents project saveable as well.
 * 
 */
public class METAclipseProject extends Saveable implements IProjectNature,
		IRepositoryChangeListener {

	/** Project nature ID (see extension). */
	public static final String METACLIPSE_NATURE = "lv.lu.mii.metaclipse.nature";

	/**
	 * List of the object classes that are checked for the changes when building up the change notification, but
	 * are not actually THE PROJECT side effects, i.e., not the actual project data being changed.
	 */
	private static List<Class<? extends WObject>> ignorables;

	/**
	 * @return The classes to be ignored when checking for the project side effects.
	 */
	private static synchronized List<Class<? extends WObject>> getIgnorables() {
		// Built once on first use and shared by every project. Synchronized so that two concurrent
		// first calls cannot both create the list. Each controller gets this same list instance in
		// setProject.
		if (ignorables == null) {
			ignorables = new ArrayList<Class<? extends WObject>>();
			ignorables.add(Command.class);
			ignorables.add(CommandStack.class);
			ignorables.add(Project.class);
			ignorables.add(GridRow.class);
			ignorables.add(GridColumn.class);
			ignorables.add(RowElement.class);
			ignorables.add(Tab.class);
		}
		return ignorables;
	}

	/** Project this nature is for. */
	private IProject project;
	/**
	 * Registered listeners to notify on-project|on-saveable changes.
	 */
	private Set<IMETAclipseProjectChangeListener> listeners = new HashSet<IMETAclipseProjectChangeListener>();
	/**
	 * Dirty flag showing whether project has unsaved changes.
	 */
	private boolean dirty;

	/**
	 * Registers the given listener to this project changes.
	 * 
	 * @param listener Listener to register.
	 */
	public void addChangeListener(IMETAclipseProjectChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * @see org.eclipse.core.resources.IProjectNature#configure()
	 */
	@Override
	public void configure() throws CoreException {
		// Do nothing
	}

	/**
	 * @see org.eclipse.core.resources.IProjectNature#deconfigure()
	 */
	@Override
	public void deconfigure() throws CoreException {
		// With no project set, no listener was ever registered, so there is nothing to remove.
		if (project != null) {
			Repository repository = WRepositoryRegistry.getInstance().getRepository(
					project);
			// After this, repository changes no longer mark this nature dirty.
			WRepositoryController.getInstance(repository).removeChangeListener(this);
		}
	}

	/**
	 * Do actual save procedure for this project.
	 * 
	 * @see org.eclipse.ui.Saveable#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void doSave(IProgressMonitor monitor) throws CoreException {
		// The task is one unit of 1000, and no worked() call is made, so progress goes straight
		// from zero to done.
		monitor.beginTask("Saving METAclipse repository resources", 1000);
		try {
			Repository repository = WRepositoryRegistry.getInstance().getRepository(
					getProject());
			WRepositoryOperations.saveRepository(repository);
			// Reached only if saveRepository returns. If it throws, the flag stays as it was.
			// saveRepository already calls setDirty(false), which notifies listeners; this plain
			// assignment does not notify.
			dirty = false;
		} finally {
			monitor.done();
		}
	}

	/**
	 * Only identical instances are equal.
	 * 
	 * @see org.eclipse.ui.Saveable#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		// Identity equality: two natures for the same IProject are different saveables. hashCode
		// is still consistent, because equal objects are always the same instance.
		if (this == object) {
			return true;
		}
		return false;
	}

	/**
	 * @see org.eclipse.ui.Saveable#getImageDescriptor()
	 */
	@Override
	public ImageDescriptor getImageDescriptor() {
		return METAclipsePlugin.getInstance().getImageDescriptor(
				"metaclipse_perspective.gif");
	}

	/**
	 * @see org.eclipse.ui.Saveable#getName()
	 */
	@Override
	public String getName() {
		// Returns an empty name instead of null until setProject is called.
		return project == null ? "" : project.getName();
	}

	/**
	 * @see org.eclipse.core.resources.IProjectNature#getProject()
	 */
	@Override
	public IProject getProject() {
		return project;
	}

	/**
	 * @see org.eclipse.ui.Saveable#getToolTipText()
	 */
	@Override
	public String getToolTipText() {
		return project == null ? "" : project.getName();
	}

	/**
	 * Based on the project this nature is for.
	 * 
	 * @see org.eclipse.ui.Saveable#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hash is 0 until a project is set. It changes when setProject switches projects, so it
		// should be set before the instance is put into a hashed collection.
		return project == null ? 0 : project.hashCode();
	}

	/**
	 * @see org.eclipse.ui.Saveable#isDirty()
	 */
	@Override
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * @see lv.lu.mii.repository.wcore.IRepositoryChangeListener#notifyChanged(lv.lu.mii.repository.Repository)
	 */
	@Override
	public void notifyChanged(Repository repository) {
		/*
		 * Notified when the project's repository changes.
		 */
		setDirty(true);
	}

	/**
	 * Unregisters the given listener from this project changes.
	 * 
	 * @param listener Listener to unregister.
	 */
	public void removeChangeListener(IMETAclipseProjectChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Sets the dirty state of this project.
	 * 
	 * @param dirty New dirty state.
	 */
	public void setDirty(boolean dirty) {
		// Listeners are notified on every call, even when the state does not change; for example,
		// setDirty(false) on a clean project still fires. Listeners must not add or remove
		// listeners from inside notifyChangedDirty, because the set is iterated directly.
		this.dirty = dirty;
		for (IMETAclipseProjectChangeListener listener : listeners) {
			listener.notifyChangedDirty(this);
		}
	}

	/**
	 * Sets the project for this nature.
	 * 
	 * @param project Project this project nature is about.
	 */
	public void setProject(IProject project) {
		// Detach from the previous project's controller first, so a re-targeted nature stops
		// receiving the old repository's changes.
		if (this.project != null) {
			Repository repository = WRepositoryRegistry.getInstance().getRepository(
					this.project);
			WRepositoryController.getInstance(repository).removeChangeListener(this);
		}
		this.project = project;

		Repository repository = WRepositoryRegistry.getInstance().getRepository(
				this.project);
		WRepositoryController controller = WRepositoryController.getInstance(repository);
		// Registration and the ignore list both go to the new project's controller. The list
		// replaces whatever ignore objects that controller had before.
		controller.addChangeListener(this);
		/*
		 * Set the object types which are to be marked as changes, but are
		 * not actual data changes.
		 */
		controller.setChangeIgnoreObjects(getIgnorables());
	}
}

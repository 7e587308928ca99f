package lv.lu.mii.metaclipse.core.repository;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.navigator.SaveablesProvider;

/**
 * Navigator content that hands the saveables provider to the Common Navigator and adds or
 * removes projects as they open or close; it adds no elements.
 * 
 */
public class RepositoryContentProvider implements ITreeContentProvider, IAdaptable,
		IResourceChangeListener {

	/** The saveables provider of the METAclipse projects. */
	private final RepositorySaveablesProvider saveablesProvider = new RepositorySaveablesProvider();
	/** The workspace listened to, or <code>null</code>. */
	private IWorkspace workspace;

	/** @see IAdaptable#getAdapter(Class) */
	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return adapter == SaveablesProvider.class ? adapter.cast(saveablesProvider) : null;
	}

	/** @see ITreeContentProvider#getElements(Object) */
	@Override
	public Object[] getElements(Object inputElement) {
		return new Object[0];
	}

	/** @see ITreeContentProvider#getChildren(Object) */
	@Override
	public Object[] getChildren(Object parentElement) {
		return new Object[0];
	}

	/** @see ITreeContentProvider#getParent(Object) */
	@Override
	public Object getParent(Object element) {
		return null;
	}

	/** @see ITreeContentProvider#hasChildren(Object) */
	@Override
	public boolean hasChildren(Object element) {
		return false;
	}

	/** Adds the saveables of the workspace root's projects and listens to the workspace. */
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (newInput instanceof IWorkspaceRoot) {
			for (IProject project : ((IWorkspaceRoot) newInput).getProjects())
				saveablesProvider.addSaveable(project);
			workspace = ((IWorkspaceRoot) newInput).getWorkspace();
			workspace.addResourceChangeListener(this, IResourceChangeEvent.PRE_CLOSE
					| IResourceChangeEvent.PRE_DELETE | IResourceChangeEvent.POST_CHANGE);
		}
	}

	/** @see IResourceChangeListener#resourceChanged(IResourceChangeEvent) */
	@Override
	public void resourceChanged(IResourceChangeEvent event) {
		if (event.getType() != IResourceChangeEvent.POST_CHANGE) {
			// A project is about to close or be deleted
			saveablesProvider.removeSaveable((IProject) event.getResource());
			return;
		}
		for (IResourceDelta delta : event.getDelta().getAffectedChildren()) {
			if ((delta.getFlags() & IResourceDelta.OPEN) != 0
					&& delta.getResource() instanceof IProject && delta.getResource().isAccessible())
				saveablesProvider.addSaveable((IProject) delta.getResource());
		}
	}

	/** Stops listening to the workspace. */
	@Override
	public void dispose() {
		if (workspace != null)
			workspace.removeResourceChangeListener(this);
	}
}

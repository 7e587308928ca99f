package lv.lu.mii.metaclipse.core;

/**
 * Listener of a METAclipse project's dirty state.
 * 
 */
public interface IMETAclipseProjectChangeListener {

	/** Called when the dirty state of the project is set. */
	void notifyChangedDirty(METAclipseProject project);
}

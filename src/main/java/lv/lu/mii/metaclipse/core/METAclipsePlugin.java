package lv.lu.mii.metaclipse.core;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in's activator.
 * 
 */
public class METAclipsePlugin extends AbstractUIPlugin {

	/** The shared instance. */
	private static METAclipsePlugin instance;

	/** The preferences, in memory: the store of AbstractUIPlugin needs a running OSGi. */
	private final IPreferenceStore preferenceStore = new PreferenceStore();

	/** Makes this plug-in the shared instance. */
	public METAclipsePlugin() {
		instance = this;
	}

	/** @return The shared instance. */
	public static METAclipsePlugin getInstance() {
		return instance;
	}

	/** Returns the descriptor of the named icon in the plug-in's icons folder. */
	public ImageDescriptor getImageDescriptor(String name) {
		return ImageDescriptor.createFromFile(METAclipsePlugin.class, "/icons/" + name);
	}

	/** @see AbstractUIPlugin#getPreferenceStore() */
	@Override
	public IPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}
}

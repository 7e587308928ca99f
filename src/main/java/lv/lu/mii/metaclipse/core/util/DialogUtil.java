package lv.lu.mii.metaclipse.core.util;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Dialog helpers.
 * 
 */
public final class DialogUtil {

	/** Instantiation prohibited, since all the methods are static. */
	private DialogUtil() {
		// Do nothing
	}

	/** Shows the message in a modal dialog and returns when the user closes it. */
	public static void showModalMessage(final String message) {
		final Display display = Display.getDefault();
		display.syncExec(() -> MessageDialog.openInformation(display.getActiveShell(),
				"METAclipse", message));
	}
}

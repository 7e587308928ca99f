package lv.lu.mii.metaclipse.core.repository;

import java.util.Iterator;

import lv.lu.mii.metaclipse.core.METAclipsePlugin;
import lv.lu.mii.metaclipse.core.METAclipseProject;
import lv.lu.mii.metaclipse.core.util.DialogUtil;
import lv.lu.mii.metaclipse.core.util.Timer;
import lv.lu.mii.metaclipse.model.general.Command;
import lv.lu.mii.metaclipse.model.general.CommandStack;
import lv.lu.mii.metaclipse.model.general.GeneralFactory;
import lv.lu.mii.metaclipse.model.general.GeneralPackage;
import lv.lu.mii.metaclipse.model.general.NavigateCommand;
import lv.lu.mii.metaclipse.model.general.SelectCommand;
import lv.lu.mii.metaclipse.model.graphDiagram.GraphDiagramPackage;
import lv.lu.mii.metaclipse.model.menu.ShowMenuCommand;
import lv.lu.mii.metaclipse.model.project.OpenProjectCommand;
import lv.lu.mii.metaclipse.model.properties.ShowEditorCommand;
import lv.lu.mii.repository.Repository;
import lv.lu.mii.repository.wcore.WObject;
import lv.lu.mii.repository.wcore.WRepositoryController;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Common entry operations for working with the repository.
 */
public final class WRepositoryOperations {

	/**
	 * Instantiation prohibited, since all the methods are static.
	 */
	private WRepositoryOperations() {
		// Do nothing
	}

	/**
	 * Deletes the given command from the repository forever (hard delete).
	 * 
	 * @param command Command to delete.
	 */
	public static void deleteCommand(Command command) {
		// Delete only from repository
		Repository repository = command.wGetRepository();
		// Only this object is removed, not its contents, unlike deleteWObject.
		repository.deleteObjectHard(command.wGetObjectID());
		// Unregister from the controller
		WRepositoryController.getInstance(repository).unregisterInstance(command);
	}

	/**
	 * Deletes the given {@link WObject} from the repository permanently.
	 * The call has effect only when the given {@link WObject} exists in the
	 * repository. The whole subtree is deleted as well.
	 * 
	 * @param object {@link WObject} to delete. Can be <code>null</code> or
	 *        already deleted.
	 */
	public static synchronized void deleteWObject(WObject object) {
		// An ID of 0 marks an object this method already deleted, so repeated or nested deletes do
		// nothing.
		if (object == null || object.wGetObjectID() == 0)
			return;
		// First delete the tree
		for (Iterator<EObject> it = object.eAllContents(); it.hasNext();) {
			/*
			 * Checking whether the child still exists upon call all the same. It may
			 * have been deleted in the depth of the tree.
			 */
			deleteWObject((WObject) it.next());
		}
		// Then delete the rest in the repository
		Repository repository = object.wGetRepository();
		// Runs after all descendants are gone.
		repository.deleteObjectHard(object.wGetObjectID());
		// Unregister from controller
		WRepositoryController controller = WRepositoryController.getInstance(repository);
		controller.unregisterInstance(object);
		// Zeroing the ID makes later calls for the same object return early.
		object.wSetObjectID(0);
	}

	/**
	 * Writes the given command to the command stack of the given repository. Then it executes
	 * the actual transformation by the command.
	 * <p>
	 * The project is marked dirty for all the writing operations in the transformation, but for
	 * the several not being related to the actual project data or commands themselves.
	 * <p>
	 * In case of debug option, the repository is also saved upon each write/transform operation.
	 * 
	 * @param repository Repository to write and execute the command in.
	 * @param command Command to write to the command stack and execute transformations for.
	 */
	public static synchronized void executeCommand(Repository repository, Command command) {
		IPreferenceStore store = METAclipsePlugin.getInstance().getPreferenceStore();
		// The command replaces the stack's current one before the transformation runs. In debug
		// mode, the save below stores it with the command already written.
		writeCommand(repository, command);
		if (store.getBoolean("lv.lu.mii.metaclipse.preferences.general.debug")) {
			// This save also clears the dirty flag through saveRepository.
			saveRepository(repository);
			// Optionally show the command for the debug purpose
			DialogUtil.showModalMessage("About to execute command "
					+ command.eClass().getName());
		}
		// Try to measure the time of the transformation
		Timer timer = null;
		// The timer is created only when this flag is true, and the same flag guards both reads of
		// it, so it is never null when used.
		boolean measureTime = store.getBoolean("lv.lu.mii.metaclipse.preferences.general.debugTiming");
		if (measureTime) {
			System.out.println(">TIMING>: Measuring the transformation execution time "
					+ "for the command " + command.eClass().getName() + " ... ");
			timer = new Timer();
		}

		// Then execute
		repository.executeTransformation();

		if (measureTime) {
			// Report timing
			System.out.println(">TIMING>: Duration of the transformation: "
					+ timer.getElapsed());
		}

		// The preference is read again here, so a change made while the transformation runs takes
		// effect at this point.
		if (store.getBoolean("lv.lu.mii.metaclipse.preferences.general.debug")) {
			/*
			 * In case of debug we save repository after command execution, which also
			 * marks the project non-dirty.
			 */
			saveRepository(repository);
		} else {
			/*
			 * Set dirty unless the command only opens the project, navigates, selects
			 * or shows a menu or an editor.
			 */
			if (!(command instanceof OpenProjectCommand)
					&& !(command instanceof NavigateCommand)
					&& !(command instanceof SelectCommand)
					&& !(command instanceof ShowMenuCommand)
					&& !(command instanceof ShowEditorCommand)) {
				// Requires a registered METAclipse project for this repository. The listed command
				// types only open, navigate, select or show things, so they leave the project
				// clean.
				WRepositoryRegistry.getInstance().getMETAclipseProject(repository)
						.setDirty(true);
			}
		}
		// Propagate changes to plug-in listeners
		WRepositoryController.getInstance(repository).notifyRepositoryChanges();

		// Measured from the same timer start, so this figure includes the time already reported
		// for the transformation.
		if (measureTime) {
			// Report timing
			System.out.println(">TIMING>: Duration of the transformation + notifications: "
					+ timer.getElapsed());
		}

		// Optionally run repository validations for the debug purpose
		if (store.getBoolean("lv.lu.mii.metaclipse.preferences.general.debugInspect")) {
			// Runs after listeners were notified and the dirty flag was handled. Any objects it
			// deletes are therefore neither reported nor marked dirty.
			performRepositoryValidations(repository);
		}
	}

	/**
	 * Saves the given repository and marks the associated project non-dirty.
	 * 
	 * @param repository Repository to save.
	 */
	public static void saveRepository(Repository repository) {
		// The dirty flag is cleared only once the save returns.
		repository.saveRepository();
		METAclipseProject project = WRepositoryRegistry.getInstance().getMETAclipseProject(
				repository);
		project.setDirty(false);
	}

	/**
	 * Write the given command to the repository command stack.
	 * 
	 * @param repository Repository to write to.
	 * @param command Command to associate.
	 */
	public static void writeCommand(Repository repository, Command command) {
		// Find the only command stack
		CommandStack stack = (CommandStack) WRepositoryController.getInstance(
				repository).getSingletonObject(GeneralFactory.eINSTANCE,
				GeneralPackage.eINSTANCE.getCommandStack());
		// Replace the existing command
		stack.setCommand(command);
	}

	/**
	 * Runs several validations of the given repository for the debug purpose.
	 * 
	 * @param r Repository to inspect.
	 */
	private static synchronized void performRepositoryValidations(Repository r) {
		// Each of these value-like classes must be referenced through at least one association.
		validateHasAssociations(r, GeneralPackage.eINSTANCE.getPoint());
		validateHasAssociations(r, GeneralPackage.eINSTANCE.getColor());
		validateHasAssociations(r, GeneralPackage.eINSTANCE.getFont());
		validateHasAssociations(r, GraphDiagramPackage.eINSTANCE.getBendpoint());
	}

	/**
	 * Validates that all the objects of the EClass eClass in the repository have reverse
	 * association reference. Also removes the objects that do not have one.
	 * 
	 * @param r Repository to check within.
	 * @param eClass EClass to check objects for.
	 */
	private static synchronized void validateHasAssociations(Repository r, EClass eClass) {
		// Get the class ID
		long objectClassID = WRepositoryController.getInstance(r).getMetadata(eClass, r)
				.getClassID();
		// Get the association IDs
		long[] associationsIDs = r.getAssociationIdList(objectClassID);
		// Main loop
		for (int i = 0; i < r.getObjectCount(objectClassID); i++) {
			// The object count is read again on every pass of the loop.
			long objectID = r.getObjectIdByIndex(objectClassID, i);
			// Check conditions
			boolean foundOne = false;
			// Stops at the first association that has any linked object. An object whose class has
			// no association IDs always counts as an orphan.
			for (int j = 0; j < associationsIDs.length && !foundOne; j++) {
				if (r.getAssociatedObjectCount(objectID, associationsIDs[j]) > 0) {
					foundOne = true;
				}
			}
			if (!foundOne) {
				// Delete the orphan object
				System.out.println("Found orphan " + eClass.getName() + ": " + objectID);
				// Deleted straight in the repository, without unregistering it from the
				// controller, unlike deleteWObject.
				r.deleteObjectHard(objectID);
				// The next object moved down to this index: check it again.
				i--;
			}
		}
	}
}

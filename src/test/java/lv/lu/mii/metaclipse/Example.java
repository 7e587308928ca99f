/*
 * Runs the plug-in outside Eclipse, with dynamic proxies answering as the workspace root, the
 * project and a close event around the real content provider, registry and repository. The
 * constructor wires these together and installs a transformation. step then saves, closes, sets a
 * debug preference or executes a command of the named class. Lifecycle events and command results
 * are printed and kept in events for the tests.
 */
package lv.lu.mii.metaclipse;

import java.io.File;
import java.lang.reflect.*;
import java.util.*;

import lv.lu.mii.metaclipse.core.*;
import lv.lu.mii.metaclipse.core.repository.*;
import lv.lu.mii.metaclipse.model.general.*;
import lv.lu.mii.repository.Repository;
import lv.lu.mii.repository.wcore.WRepositoryController;

import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.*;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.ui.Saveable;
import org.eclipse.ui.navigator.SaveablesProvider;

/** Does the workbench's part and the tool's for a project folder (see README.md). */
public class Example {

	/** What the lifecycle listener printed. */
	final List<String> events = new ArrayList<>();
	/** The workspace's listeners. */
	final List<IResourceChangeListener> listeners = new ArrayList<>();
	/** The project on the folder. */
	final IProject project;
	/** The saveables provider, as the navigator takes it. */
	final SaveablesProvider provider;
	/** The project's repository. */
	final Repository repository;
	/** The command being executed. */
	Command current;

	/** Starts the plug-in and the navigator content on a workspace. */
	Example(File folder, IProject... others) {
		// Sets the shared instance that getInstance returns, which the debug steps use for
		// preferences.
		new METAclipsePlugin();
		folder.mkdirs();
		List<IProject> projects = new ArrayList<>(List.of(others));
		projects.add(project = project(folder, true));
		// One proxy serves as both root and workspace, so getWorkspace returns itself; every other
		// method removes its argument from the listeners, which covers
		// removeResourceChangeListener.
		Object root = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
				IWorkspaceRoot.class, IWorkspace.class }, (p, method, args) -> switch (method.getName()) {
		case "getProjects" -> projects.toArray(new IProject[0]);
		case "getWorkspace" -> p;
		case "addResourceChangeListener" -> listeners.add((IResourceChangeListener) args[0]);
		default -> listeners.remove(args[0]);
		});
		RepositoryContentProvider contentProvider = new RepositoryContentProvider();
		// getAdapter hands back the content provider's own saveables provider.
		provider = Adapters.adapt(contentProvider, SaveablesProvider.class);
		provider.init(event -> {
			// Event types 1 to 4 index the labels; for example, type 4 prints "dirty changed: p,
			// dirty true".
			for (Saveable saveable : event.getSaveables())
				print(new String[] { "opened", "closing", "closed", "dirty changed" }[event.getEventType() - 1]
						+ ": " + saveable.getName() + ", dirty " + saveable.isDirty());
		});
		// Adds saveables for the others and the project, then registers this provider as a
		// listener.
		contentProvider.inputChanged(null, null, root);
		// Registers the repository for this project, so a later call with another IProject on the
		// same folder throws.
		Repository r = repository = WRepositoryRegistry.getInstance().getRepository(project);
		r.setTransformation(() -> {
			// Only a plain Command changes data: it links a new Node to a new Point, reusing
			// Node's first association, and adds an unlinked Color.
			if (current.eClass().getName().equals("Command")) {
				long node = r.getClassId("Node"), point = r.getClassId("Point");
				long[] associations = r.getAssociationIdList(node);
				r.createLink(r.createObject(node), associations.length > 0 ? associations[0]
						: r.createAssociation(node, point), r.createObject(point));
				r.createObject(r.getClassId("Color"));
			}
		});
	}

	/** Returns the project on the folder, as Eclipse gives it. */
	static IProject project(File folder, boolean nature) {
		// Holds the nature made at the first getNature-style call, so the same object returns each
		// time; without nature it stays null.
		METAclipseProject[] created = new METAclipseProject[1];
		return (IProject) Proxy.newProxyInstance(Example.class.getClassLoader(), new Class<?>[] {
				IProject.class }, (p, method, args) -> switch (method.getName()) {
		case "getName" -> folder.getName();
		case "getLocation" -> new Path(folder.getAbsolutePath());
		// Identity equality keeps each proxy a distinct key in the registry's maps.
		case "equals" -> p == args[0];
		case "hashCode" -> System.identityHashCode(p);
		default -> {
			// getNature, as Eclipse's nature manager
			if (created[0] == null && nature) {
				METAclipseProject project = new METAclipseProject();
				project.setProject((IProject) p);
				created[0] = project;
			}
			yield created[0];
		}
		});
	}

	/** Prints and keeps the line. */
	void print(String line) {
		System.out.println(line);
		events.add(line);
	}

	/** Returns how many objects the named class has. */
	int count(String name) {
		return repository.getObjectCount(repository.getClassId(name));
	}

	/** Runs one step. */
	void step(String step) throws CoreException {
		if (step.equals("save")) {
			provider.getSaveable(project).doSave(new NullProgressMonitor());
		} else if (step.equals("close")) {
			// Answers PRE_CLOSE for getType and the project for every other call, which the
			// content provider casts to IProject.
			IResourceChangeEvent event = (IResourceChangeEvent) Proxy.newProxyInstance(
					getClass().getClassLoader(), new Class<?>[] { IResourceChangeEvent.class },
					(p, method, args) -> method.getName().equals("getType") ? IResourceChangeEvent.PRE_CLOSE : project);
			for (IResourceChangeListener listener : listeners)
				listener.resourceChanged(event);
		} else if (step.startsWith("debug")) {
			METAclipsePlugin.getInstance().getPreferenceStore().setValue(
					"lv.lu.mii.metaclipse.preferences.general." + step, true);
		} else {
			// The step is taken as a class name of GeneralPackage.
			current = (Command) WRepositoryController.getInstance(repository).createInstance(
					GeneralFactory.eINSTANCE, (EClass) GeneralPackage.eINSTANCE.getEClassifier(step));
			WRepositoryOperations.executeCommand(repository, current);
			print(step + ": Points " + count("Point") + ", Colors " + count("Color") + ", dirty "
					+ provider.getSaveable(project).isDirty());
		}
	}

	/** Runs the steps on the folder. */
	public static void main(String[] args) throws CoreException {
		Example example = new Example(new File(args[0]));
		for (int i = 1; i < args.length; i++)
			example.step(args[i]);
	}
}

package lv.lu.mii.metaclipse;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;

import lv.lu.mii.metaclipse.core.METAclipseProject;
import lv.lu.mii.metaclipse.core.repository.WRepositoryOperations;
import lv.lu.mii.metaclipse.model.general.*;
import lv.lu.mii.repository.Repository;
import lv.lu.mii.repository.wcore.*;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Adapters;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** The plug-in's jobs, with the example doing the host's part. */
public class METAclipseTest {

	/** Folders of the projects. */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Data commands and changes mark the project dirty, view commands not; save; inspection. */
	@Test
	public void executeCommandAndSave() throws Exception {
		File dir = folder.newFolder("p");
		Example example = new Example(dir);
		Repository repository = example.repository;
		example.step("NavigateCommand");
		assertEquals("NavigateCommand: Points 0, Colors 0, dirty false", example.events.get(1));
		example.step("Command");
		assertTrue(example.events.contains("dirty changed: p, dirty true"));
		example.step("save");
		assertFalse(example.provider.getSaveables()[0].isDirty());
		Repository saved = new Repository(new File(dir, ".repository"));
		assertEquals(1, saved.getObjectCount(saved.getClassId("Point")));
		// debugInspect removes both orphan Colors, not the linked Points.
		example.step("debugInspect");
		example.step("Command");
		assertEquals("Command: Points 2, Colors 0, dirty true", example.events.get(example.events.size() - 1));
		example.step("save");
		repository.setTransformation(() -> repository.createObject(repository.getClassId("Point")));
		example.step("NavigateCommand");
		assertTrue(example.provider.getSaveables()[0].isDirty());
	}

	/** deleteCommand removes only the command; deleteWObject the whole subtree, once. */
	@Test
	public void deleteRemovesTheCommandOrTheSubtree() throws Exception {
		Example example = new Example(folder.newFolder("p"));
		example.step("Command");
		WObject stack = (WObject) example.current.eContainer();
		WRepositoryOperations.deleteCommand(example.current);
		assertEquals(0, example.count("Command"));
		assertEquals(1, example.count("CommandStack"));
		WRepositoryOperations.deleteWObject(stack);
		assertEquals(0, example.count("CommandStack"));
		assertEquals(0, stack.wGetObjectID() + example.current.wGetObjectID());
		WRepositoryOperations.deleteWObject(stack);
		WRepositoryOperations.deleteWObject(null);
	}

	/** Saveables: none without the nature or when already open; deconfigure; close. */
	@Test
	public void saveablesFollowTheProjects() throws Exception {
		File dir = folder.newFolder("p");
		IProject plain = Example.project(folder.newFolder("plain"), false);
		Example example = new Example(dir, plain);
		assertNull(example.provider.getSaveable(plain));
		assertNull(example.provider.getSaveable(Example.project(dir, true)));
		// The icon, read as a file: SWT's ImageData needs GTK.
		assertEquals('G', Adapters.adapt(example.provider.getSaveables()[0].getImageDescriptor(),
				URL.class).openStream().read());
		// After deconfigure, changes no longer mark it dirty.
		METAclipseProject project = (METAclipseProject) example.provider.getSaveables()[0];
		project.deconfigure();
		example.repository.createObject(1);
		WRepositoryController.getInstance(example.repository).notifyRepositoryChanges();
		assertFalse(project.isDirty());
		example.step("close");
		assertEquals("closed: p, dirty false", example.events.get(2));
		assertEquals(0, example.provider.getSaveables().length);
	}
}

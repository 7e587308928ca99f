/* Stand-in for the maker's repository library. */
package lv.lu.mii.repository.wcore;

import java.util.*;

import lv.lu.mii.repository.Repository;

import org.eclipse.emf.ecore.*;

/**
 * Per repository: its EMF objects, class metadata, change listeners and the ignore list.
 */
public class WRepositoryController {

	/** The controller of each repository. */
	private static final Map<Repository, WRepositoryController> controllers = new HashMap<>();

	/** The repository this controller is for. */
	private final Repository repository;
	/** Registered change listeners. */
	private final Set<IRepositoryChangeListener> listeners = new LinkedHashSet<>();
	/** Kinds of objects whose changes are not data changes. */
	private List<Class<? extends WObject>> ignored = new ArrayList<>();
	/** The EClass each known class ID stands for. */
	private final Map<Long, EClass> eClasses = new HashMap<>();
	/** Registered objects. */
	private final List<WObject> instances = new ArrayList<>();

	/** Makes the repository's controller. */
	private WRepositoryController(Repository repository) {
		this.repository = repository;
	}

	/** Returns the controller of the repository. */
	public static synchronized WRepositoryController getInstance(Repository repository) {
		return controllers.computeIfAbsent(repository, WRepositoryController::new);
	}

	/** Registers the listener. */
	public void addChangeListener(IRepositoryChangeListener listener) {
		listeners.add(listener);
	}

	/** Unregisters the listener. */
	public void removeChangeListener(IRepositoryChangeListener listener) {
		listeners.remove(listener);
	}

	/** Replaces the kinds of objects whose changes are not data changes. */
	public void setChangeIgnoreObjects(List<Class<? extends WObject>> objects) {
		ignored = objects;
	}

	/** Returns the class named as the EClass, created when missing. */
	public WClassMetadata getMetadata(EClass eClass, Repository repository) {
		long classID = repository.getClassId(eClass.getName());
		eClasses.put(classID, eClass);
		return new WClassMetadata(classID);
	}

	/** Makes a new registered object of the class. */
	public WObject createInstance(EFactory factory, EClass eClass) {
		WObjectImpl object = (WObjectImpl) factory.create(eClass);
		object.repository = repository;
		object.objectID = repository.createObject(getMetadata(eClass, repository).getClassID());
		instances.add(object);
		return object;
	}

	/** Returns the registered object of the class, made when there is none. */
	public WObject getSingletonObject(EFactory factory, EClass eClass) {
		for (WObject object : instances) {
			if (object.eClass() == eClass)
				return object;
		}
		return createInstance(factory, eClass);
	}

	/** Forgets the object. */
	public void unregisterInstance(WObject object) {
		instances.remove(object);
	}

	/** Tells every listener once when a class not of an ignored kind changed. */
	public void notifyRepositoryChanges() {
		for (long classID : repository.takeChangedClasses()) {
			EClass eClass = eClasses.get(classID);
			Class<?> type = eClass == null ? null : eClass.getInstanceClass();
			if (type == null || ignored.stream().noneMatch(kind -> kind.isAssignableFrom(type))) {
				for (IRepositoryChangeListener listener : listeners)
					listener.notifyChanged(repository);
				return;
			}
		}
	}
}

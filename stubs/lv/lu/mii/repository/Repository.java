/* Stand-in for the maker's repository library. */
package lv.lu.mii.repository;

import java.io.*;
import java.util.*;

/**
 * In-memory store of classes, objects, associations and links, saved to one file.
 */
public class Repository {

	/** File the repository is saved to. */
	private final File file;
	/** The last ID given out. */
	private long[] lastID = { 0 };
	/** Class IDs by name. */
	private HashMap<String, Long> classes = new HashMap<>();
	/** The class of each object, in the order the objects were created. */
	private LinkedHashMap<Long, Long> classOf = new LinkedHashMap<>();
	/** The two classes of each association. */
	private HashMap<Long, long[]> associations = new HashMap<>();
	/** Links as {object, association, object}. */
	private ArrayList<long[]> links = new ArrayList<>();
	/** Classes changed since the last {@link #takeChangedClasses()}. */
	private Set<Long> changed = new HashSet<>();
	/** The transformation to run, or <code>null</code>. */
	private Runnable transformation;

	/** Opens the repository saved in the file, or an empty one when there is no such file. */
	@SuppressWarnings("unchecked")
	public Repository(File file) {
		this.file = file;
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				Object[] saved = (Object[]) in.readObject();
				lastID = (long[]) saved[0];
				classes = (HashMap<String, Long>) saved[1];
				classOf = (LinkedHashMap<Long, Long>) saved[2];
				associations = (HashMap<Long, long[]>) saved[3];
				links = (ArrayList<long[]>) saved[4];
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException("Cannot read " + file, e);
			}
		}
	}

	/** Returns the class of that name, created when there is none. */
	public long getClassId(String name) {
		return classes.computeIfAbsent(name, n -> ++lastID[0]);
	}

	/** Creates an object of the class and returns it. */
	public long createObject(long classID) {
		classOf.put(++lastID[0], classID);
		changed.add(classID);
		return lastID[0];
	}

	/** Creates an association between the two classes and returns it. */
	public long createAssociation(long classID1, long classID2) {
		associations.put(++lastID[0], new long[] { classID1, classID2 });
		return lastID[0];
	}

	/** Links the two objects through the association. */
	public void createLink(long objectID1, long associationID, long objectID2) {
		links.add(new long[] { objectID1, associationID, objectID2 });
		changed.add(classOf.get(objectID1));
		changed.add(classOf.get(objectID2));
	}

	/** Removes the object and its links. */
	public void deleteObjectHard(long objectID) {
		Long classID = classOf.remove(objectID);
		if (classID != null) {
			links.removeIf(link -> link[0] == objectID || link[2] == objectID);
			changed.add(classID);
		}
	}

	/** Returns how many objects the class has. */
	public int getObjectCount(long classID) {
		return (int) classOf.values().stream().filter(c -> c == classID).count();
	}

	/** Returns the class's object at the index, in the order of creation. */
	public long getObjectIdByIndex(long classID, int index) {
		return classOf.keySet().stream().filter(o -> classOf.get(o) == classID).skip(index)
				.findFirst().get();
	}

	/** Returns the associations that the class takes part in, at either end. */
	public long[] getAssociationIdList(long classID) {
		return associations.keySet().stream().filter(a -> associations.get(a)[0] == classID
				|| associations.get(a)[1] == classID).mapToLong(a -> a).toArray();
	}

	/** Returns how many objects are linked to the object through the association. */
	public int getAssociatedObjectCount(long objectID, long associationID) {
		return (int) links.stream().filter(link -> link[1] == associationID
				&& (link[0] == objectID || link[2] == objectID)).count();
	}

	/** Returns the classes of the objects created, linked or deleted since the last call. */
	public Set<Long> takeChangedClasses() {
		Set<Long> result = changed;
		changed = new HashSet<>();
		return result;
	}

	/** Writes everything to the file. */
	public void saveRepository() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(new Object[] { lastID, classes, classOf, associations, links });
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Sets the tool's logic that {@link #executeTransformation()} runs. */
	public void setTransformation(Runnable transformation) {
		this.transformation = transformation;
	}

	/** Runs the transformation last set, if any. */
	public void executeTransformation() {
		if (transformation != null)
			transformation.run();
	}
}

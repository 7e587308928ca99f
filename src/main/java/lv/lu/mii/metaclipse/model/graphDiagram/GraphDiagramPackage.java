package lv.lu.mii.metaclipse.model.graphDiagram;

import lv.lu.mii.metaclipse.model.graphDiagram.impl.GraphDiagramPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The package of the graph diagram model.
 */
public interface GraphDiagramPackage extends EPackage {

	/** The package's single instance. */
	GraphDiagramPackage eINSTANCE = new GraphDiagramPackageImpl();

	/** @return The Bendpoint class. */
	EClass getBendpoint();
}

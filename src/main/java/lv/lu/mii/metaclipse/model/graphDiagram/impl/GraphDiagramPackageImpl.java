package lv.lu.mii.metaclipse.model.graphDiagram.impl;

import lv.lu.mii.metaclipse.model.graphDiagram.GraphDiagramPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The package of the graph diagram model, built with {@link EcoreFactory}.
 */
public class GraphDiagramPackageImpl extends EPackageImpl implements GraphDiagramPackage {

	/** The Bendpoint class. */
	private final EClass bendpoint = EcoreFactory.eINSTANCE.createEClass();

	/** Builds the package's class. */
	public GraphDiagramPackageImpl() {
		bendpoint.setName("Bendpoint");
		getEClassifiers().add(bendpoint);
	}

	/** @see GraphDiagramPackage#getBendpoint() */
	@Override
	public EClass getBendpoint() {
		return bendpoint;
	}
}

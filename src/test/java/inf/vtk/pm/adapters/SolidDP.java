/*
 * Provides solid elements for TestModel from the shared port. The public featureEdges_ flag keeps
 * whatever the pipeline sets, so a test can read it back.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.SolidElementsDP;

import vtk.vtkAlgorithmOutput;

public class SolidDP extends TestElementsDP implements SolidElementsDP {
	public static final Class<?> MODEL_TYPE = TestModel.class;
	public static final Class<?> DATA_PROVIDER_TYPE = SolidElementsDP.class;

	public boolean featureEdges_;

	public vtkAlgorithmOutput getSolidElementsPD() {
		return port();
	}

	public boolean isFeatureEdges() {
		return featureEdges_;
	}

	public void setFeatureEdges(boolean b) {
		featureEdges_ = b;
	}
}

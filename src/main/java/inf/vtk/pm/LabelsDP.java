/*
 * Provider of a single point set to be labeled and marked.
 */
package inf.vtk.pm;

import vtk.vtkAlgorithmOutput;

public interface LabelsDP extends DataProvider {
	public static final Class<?> DATA_PROVIDER_TYPE = LabelsDP.class;

	vtkAlgorithmOutput getData();

	boolean providesData();
}

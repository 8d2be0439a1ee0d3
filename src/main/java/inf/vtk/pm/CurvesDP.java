package inf.vtk.pm;

import vtk.vtkAlgorithmOutput;

/**
 * Interface for data providers that provide curves.
 */

public
interface CurvesDP
extends DataProvider {

	/**
	 * @see AdapterManager
	 */

	static final Class<?> DATA_PROVIDER_TYPE = CurvesDP.class;
/**
 * Returns the output port of the vtkPolyData object which represents
 * the control points (may return <code>null</code>).
 */
vtkAlgorithmOutput getControlsData();
/**
 * Returns the output port of the vtkPolyData object which represents
 * the curve coordinates (may return <code>null</code>).
 */
vtkAlgorithmOutput getCurveData();
/** Returns the minimum and maximum of the norm values. */

double[] getVectorDataNormRange();
/**
 * Returns whether this data is deformed.
 */
boolean providesSolutionData();
}

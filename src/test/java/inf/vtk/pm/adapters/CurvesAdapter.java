/*
 * Registers PointsDP as the CurvesDP provider for TestModel models.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.CurvesDP;

public class CurvesAdapter extends PointsDP {
	public static final Class<?> MODEL_TYPE = TestModel.class;
	public static final Class<?> DATA_PROVIDER_TYPE = CurvesDP.class;
}

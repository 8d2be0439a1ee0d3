/*
 * Registers PointsDP as the IDLabelsDP provider for TestModel models.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.IDLabelsDP;

public class IDLabelsAdapter extends PointsDP {
	public static final Class<?> MODEL_TYPE = TestModel.class;
	public static final Class<?> DATA_PROVIDER_TYPE = IDLabelsDP.class;
}

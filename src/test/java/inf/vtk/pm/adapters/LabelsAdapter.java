/*
 * Registers PointsDP as the LabelsDP provider for TestModel models.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.LabelsDP;

public class LabelsAdapter extends PointsDP {
	public static final Class<?> MODEL_TYPE = TestModel.class;
	public static final Class<?> DATA_PROVIDER_TYPE = LabelsDP.class;
}

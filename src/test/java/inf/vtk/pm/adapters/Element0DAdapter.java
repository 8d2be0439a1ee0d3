/*
 * Registers PointsDP as the Element0DDP provider for TestModel models.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.Element0DDP;

public class Element0DAdapter extends PointsDP {
	public static final Class<?> MODEL_TYPE = TestModel.class;
	public static final Class<?> DATA_PROVIDER_TYPE = Element0DDP.class;
}

/*
 * Registers PointsDP as the SymbolsDP provider for TestModel models.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.SymbolsDP;

public class SymbolsAdapter extends PointsDP {
	public static final Class<?> MODEL_TYPE = TestModel.class;
	public static final Class<?> DATA_PROVIDER_TYPE = SymbolsDP.class;
}

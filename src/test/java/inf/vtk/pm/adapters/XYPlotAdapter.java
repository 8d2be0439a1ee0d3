/*
 * Provides XY plot data for TestModel from the shared port. It remembers the data item last passed
 * to setPlot, starting at VALUES.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.XYPlotDP;

import vtk.vtkAlgorithmOutput;

public class XYPlotAdapter extends TestDP implements XYPlotDP {
	public static final Class<?> MODEL_TYPE = TestModel.class;
	public static final Class<?> DATA_PROVIDER_TYPE = XYPlotDP.class;

	private DataItem item_ = DataItem.VALUES;

	public DataItem getDataItem() {
		return item_;
	}

	public vtkAlgorithmOutput getOutputPort() {
		return port();
	}

	public void setPlot(DataItem dataItem) {
		item_ = dataItem;
	}
}

/*
 * Extends PolyDataDP with a choice of which DataItem to plot: values, or the x or y gradient.
 */
package inf.vtk.pm;

public interface XYPlotDP extends PolyDataDP {
	
	public static enum DataItem {
		VALUES, GRAD_X, GRAD_Y;
	}
	
	Class<?> DATA_PROVIDER_TYPE = XYPlotDP.class;
	

	public DataItem getDataItem();
	
	public void setPlot( DataItem dataItem );
}

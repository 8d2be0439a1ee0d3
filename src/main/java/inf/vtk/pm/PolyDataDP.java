package inf.vtk.pm;

import java.beans.PropertyChangeListener;

import vtk.vtkAlgorithmOutput;

public interface PolyDataDP extends DataProvider {

	/**
	 * Null-object provider. It reports no data, returns null for model, bounds and output port,
	 * and ignores listeners. Callers must check providesData before using getModelBounds, unlike
	 * SolidElementsDP.EMPTY, whose bounds are non-null.
	 */
	public PolyDataDP EMPTY = new PolyDataDP() {

		public void addPropertyChangeListener(PropertyChangeListener listener) {
		}

		public void addPropertyChangeListener(String propertyName,
				PropertyChangeListener listener) {
		}

		public Object getModel() {
			return null;
		}

		public double[] getModelBounds() {
			return null;
		}

		public vtkAlgorithmOutput getOutputPort() {
			return null;
		}

		public boolean providesData() {
			return false;
		}

		public void releaseModel() {
		}

		public void removePropertyChangeListener(
				PropertyChangeListener listener) {
		}

		public void setModel(Object model) {
		}
	};

	
	/**
	 * Returns the vtkAlgorithmOutput for the PolyData at the end of the pipeline of
	 * this data provider.
	 * 
	 * <p>
	 * 	Different actors may use the algorithm output for different purposes (e.g., show the points, a particular
	 * 	contour, the extremes of the segments, etc.). This method gives access to the data provided by this data provider.
	 * </p>
	 *
	 * <p>
	 *  If this provider does not provide data (see {@link DataProvider#providesData()}) then it must return null.
	 * </p>
	 * 
	 *  @return An vtkAlgorithmOutput if data is provided.
	 */
	public vtkAlgorithmOutput getOutputPort();	

	public boolean providesData();
	
}

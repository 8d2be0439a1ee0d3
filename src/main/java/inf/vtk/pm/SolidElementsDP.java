package inf.vtk.pm;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import vtk.vtkAlgorithmOutput;

/**
 * 
 * Data provider giving access to the information of the elements in a solid.
 * 
 * <p>
 * 	Examples of solids are elements decomposing a structure (see {@link StructureWithElementsModel}) or
 *  elements representing the solution space in a topology optimization example (see {@link TopologyOptSolutionModel}).
 * </p>
 *
 */
public interface SolidElementsDP extends ElementsDP {

	/** For typing the DataProvider interface. */
	public static final Class<?> DATA_PROVIDER_TYPE = SolidElementsDP.class;

	
	/**
	 * Empty element provider.
	 * 
	 * <p>
	 * 	If an actor can use either a real or a null provider, then it can always call setProvider 
	 *  without checking for null. The downside is that it has to check whether the provider provides
	 *  data and disable the visualization accordingly.
	 * </p> 
	 */
	public static final SolidElementsDP EMPTY = new SolidElementsDP() {
		
		// Every setter on EMPTY is a no-op. The one shared instance therefore keeps no state
		// between the actors that use it.
		@Override
		public void setVectorDataName(String data) {
			// Ignored.
		}
		
		@Override
		public void setScalarDataName(String data) {
			// Ignored.
		}
		
		@Override
		public void setResolution(int r) {
			// Ignored.
		}
		
		@Override
		public void setModel(Object model) {
			// Ignored.			
		}
		
		@Override
		public void removePropertyChangeListener(PropertyChangeListener l) {
			// Ignored.
		}
		
		@Override
		public void releaseModel() {
			// Ignored.
		}
		
		// Both provides methods return false, so the data names returned below must not be used
		// for lookup.
		@Override
		public boolean providesVectorElementData() {
			return false;
		}
		
		@Override
		public boolean providesScalarElementData() {
			return false;
		}
		
		@Override
		public boolean providesData() {
			return false;
		}
		
		@Override
		public void addPropertyChangeListener(String propertyName,
				PropertyChangeListener listener) {
			// Ignored
		}
		
		@Override
		public void addPropertyChangeListener(PropertyChangeListener l) {
			// Ignored
		}
		
		@Override
		public vtkAlgorithmOutput getSolidElementsPD() {
			// Null, as the getSolidElementsPD contract requires when providesData is false.
			return null;
		}
		
		@Override
		public double[] getScalarDataRange() {
			// Ranges and bounds are non-null placeholders so callers can size scalar bars and
			// cameras without null checks. Ranges are [0,1]; bounds are the unit cube as xmin,
			// xmax, ymin, ymax, zmin, zmax.
			return new double[] {0,1};
		}
		
		@Override
		public String getScalarDataName() {
			// Placeholder name, never among the provided names, since getProvidedScalarData is
			// empty.
			return "wombat";
		}
		
		@Override
		public List<String> getProvidedScalarData() {
			return Collections.emptyList();
		}
		
		@Override
		public List<String> getProvidedVectorData() {
			return Collections.emptyList();
		}
		
		@Override
		public Object getModel() {
			return null;
		}
		
		@Override
		public double[] getModelBounds() {
			return new double[] {0,1,0,1,0,1};
		}
		
		@Override
		public double[] getVectorDataNormRange() {
			return new double[] {0,1};
		}
		
		@Override
		public String getVectorDataName() {
			return "wombat";
		}
		
		// Ignored instead of throwing UnsupportedOperationException, so callers may toggle freely;
		// isFeatureEdges stays false.
		@Override
		public void setFeatureEdges(boolean b) {
			// Ignored.
		}
		
		@Override
		public boolean isFeatureEdges() {
			return false;
		}
	};	

	
	/**
	 * Returns the vtkAlgorithmOutput for the element data at the end of the pipeline of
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
	public vtkAlgorithmOutput getSolidElementsPD();	

	
	/**
	 * If the provider supports feature edges, tells whether they are enabled.
	 */
	public boolean isFeatureEdges();

	/**
	 * If the provider supports feature edges, allows creating them or removing them.
	 * @param b Whether feature edges should be enabled.
	 * @throws an {@link UnsupportedOperationException} if this provider does not support feature edges.
	 */
	public void setFeatureEdges(boolean b);

	
}

/*
 * Declares the data a symbols pipeline reads: VTK output ports for distributed loads, point loads,
 * point moments and the two constraint kinds, value ranges for the two load kinds, and a
 * displacement scale setter. EMPTY is a do-nothing provider that reports no data, returns null
 * from every getter and ignores every setter and listener call.
 */
package inf.vtk.pm;

import java.beans.PropertyChangeListener;

import vtk.vtkAlgorithmOutput;

public interface SymbolsDP extends DataProvider{	

	Class<?> DATA_PROVIDER_TYPE = SymbolsDP.class;
	
	/**
	 * SymbolsPipeline uses this as its default provider; its update() checks providesData() first,
	 * so these nulls are not read there.
	 */
	public static final SymbolsDP EMPTY = new SymbolsDP() {
		
		@Override
		public vtkAlgorithmOutput getDistributedLoadData() {	return null;	}
		
		@Override
		public double[] getDistributedLoadValueRange() {	return null;	}
		
		@Override
		public Object getModel() {	return null;	}
		
		@Override
		public double[] getModelBounds() {	return null;	}
		
		@Override
		public boolean providesData() {		return false;	}
		
		@Override
		public vtkAlgorithmOutput getPointLoadData() {	return null;	}
		
		@Override
		public double[] getPointLoadValueRange() {	return null;	}
		
		@Override
		public vtkAlgorithmOutput getPointMomentData() {	return null;	}
		
		@Override
		public vtkAlgorithmOutput getRotationalConstraintData() {	return null;	}
		
		@Override
		public vtkAlgorithmOutput getTranslationalConstraintData() {	return null;	}
		@Override
		public void addPropertyChangeListener(final PropertyChangeListener listener) { }
		@Override
		public void addPropertyChangeListener(final String property, final PropertyChangeListener listener) { }
		@Override
		public void removePropertyChangeListener( final PropertyChangeListener listener ) { }
		@Override
		public void setDisplacementScale(final double displacementScale) { }
		@Override
		public void setModel(final Object model) { }
		@Override
		public void releaseModel() { }
		};

	public vtkAlgorithmOutput getDistributedLoadData();
	
	public double[] getDistributedLoadValueRange();
	
	public vtkAlgorithmOutput getPointLoadData();
	
	/**
	 * The pipeline applies this one range to both point force and point moment symbols.
	 */
	public double[] getPointLoadValueRange();
	
	public vtkAlgorithmOutput getPointMomentData();
	
	public vtkAlgorithmOutput getRotationalConstraintData();
	
	public vtkAlgorithmOutput getTranslationalConstraintData();

	
	public void setDisplacementScale( double displacementScale );
	
}

package inf.vtk.pm;

import java.beans.PropertyChangeListener;

import vtk.vtkAlgorithmOutput;

/**
 * Interface for data providers that provide the coordinates
 * and, optionally, the displacement vectors of elements.
 */

public
interface Element0DDP
extends Glyph3DDP {

	/**
	 * This shared provider is used when no model is set. It holds no model, returns null for
	 * bounds, port and range, and ignores listeners, so AbstractPipeline can add and remove its
	 * listener freely.
	 */
	public static final Element0DDP EMPTY_PROVIDER
		= new Element0DDP() {
			public void addPropertyChangeListener(
					PropertyChangeListener listener) {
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
			public double[] getScalarRange() {
				return null;
			}
			public boolean providesData() {
				return false;
			}
			public boolean providesSolutionData() {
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
	 * @see AdapterManager
	 */

	static final Class<?> DATA_PROVIDER_TYPE = Element0DDP.class;
/**
 * Returns whether this data is deformed.
 */
boolean providesSolutionData();
}

/*
 * Provider of four label sources for a model: node, edge, face and element IDs. Each is an
 * algorithm output that a label pipeline can connect to. In EMPTY, every port, the model and the
 * bounds are null, providesData is false, and listener and model calls do nothing.
 */
package inf.vtk.pm;

import java.beans.PropertyChangeListener;

import vtk.vtkAlgorithmOutput;

public interface IDLabelsDP extends DataProvider {
	public static final Class<?> DATA_PROVIDER_TYPE = IDLabelsDP.class;
	/**
	 * Has no fields, so one shared instance serves every pipeline.
	 */
	public static final IDLabelsDP EMPTY = new IDLabelsDP() {
		@Override
		public void addPropertyChangeListener(PropertyChangeListener l) {
		}

		@Override
		public void addPropertyChangeListener(String property,
				PropertyChangeListener l) {
		}

		@Override
		public vtkAlgorithmOutput getEdgeIDLabels() {
			return null;
		}

		@Override
		public vtkAlgorithmOutput getElementIDLabels() {
			return null;
		}

		@Override
		public vtkAlgorithmOutput getFaceIDLabels() {
			return null;
		}

		@Override
		public Object getModel() {
			return null;
		}

		@Override
		public double[] getModelBounds() {
			return null;
		}

		@Override
		public vtkAlgorithmOutput getNodeIDLabels() {
			return null;
		}

		@Override
		public boolean providesData() {
			return false;
		}

		@Override
		public void releaseModel() {
		}

		@Override
		public void removePropertyChangeListener(PropertyChangeListener l) {
		}

		@Override
		public void setModel(Object m) {
		}
	};

	vtkAlgorithmOutput getEdgeIDLabels();

	vtkAlgorithmOutput getElementIDLabels();

	vtkAlgorithmOutput getFaceIDLabels();

	vtkAlgorithmOutput getNodeIDLabels();
}

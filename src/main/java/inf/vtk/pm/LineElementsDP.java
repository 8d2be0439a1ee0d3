/*
 * Element data provider for line elements, with two output ports: the line elements themselves and
 * their sections. In EMPTY, ports, model and data names are null, both data lists are empty, and
 * every provides flag is false. Bounds and ranges are unit intervals instead of null, so code
 * reading them still gets numbers.
 */
package inf.vtk.pm;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import vtk.vtkAlgorithmOutput;

public interface LineElementsDP extends ElementsDP {
	public static final Class<?> DATA_PROVIDER_TYPE = LineElementsDP.class;
	public static final LineElementsDP EMPTY = new LineElementsDP() {

		@Override
		public void addPropertyChangeListener(PropertyChangeListener l) {
		}

		@Override
		public void addPropertyChangeListener(String property,
				PropertyChangeListener l) {
		}

		@Override
		public vtkAlgorithmOutput getLineElementsOutputPort() {
			return null;
		}

		@Override
		public Object getModel() {
			return null;
		}

		@Override
		public double[] getModelBounds() {
			// Unit cube in VTK bounds order xmin,xmax,ymin,ymax,zmin,zmax, unlike
			// EmptyDataProvider's null bounds.
			return new double[] { 0, 1, 0, 1, 0, 1 };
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
		public String getScalarDataName() {
			return null;
		}

		@Override
		public double[] getScalarDataRange() {
			// A 0..1 range instead of null, like the scalar range of the glyph pipeline's empty
			// adapter.
			return new double[] { 0, 1 };
		}

		@Override
		public vtkAlgorithmOutput getSectionsOutputPort() {
			return null;
		}

		@Override
		public String getVectorDataName() {
			return null;
		}

		@Override
		public double[] getVectorDataNormRange() {
			return new double[] { 0, 1 };
		}

		@Override
		public boolean providesData() {
			return false;
		}

		@Override
		public boolean providesScalarElementData() {
			return false;
		}

		@Override
		public boolean providesVectorElementData() {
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

		@Override
		public void setResolution(int res) {
		}

		@Override
		public void setScalarDataName(String data) {
		}

		@Override
		public void setVectorDataName(String data) {
		}
	};

	vtkAlgorithmOutput getLineElementsOutputPort();

	vtkAlgorithmOutput getSectionsOutputPort();
}

/*
 * Base for providers that carry no model. Listener and setModel calls are ignored, the model and
 * bounds are null, and providesData is false. Subclasses add only the methods of their own
 * provider interface.
 */
package inf.vtk.pm;

import java.beans.PropertyChangeListener;

public abstract class EmptyDataProvider implements DataProvider {

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {}

	@Override
	public void addPropertyChangeListener(String property, PropertyChangeListener l) {}

	@Override
	public Object getModel() {
		return null;
	}

	@Override
	public double[] getModelBounds() {
		return null;
	}

	@Override
	public boolean providesData() {
		return false;
	}

	@Override
	public void releaseModel() {}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {}

	@Override
	public void setModel(Object m) {}

}

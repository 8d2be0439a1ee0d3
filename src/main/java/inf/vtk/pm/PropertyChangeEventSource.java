/*
 * Declares how listeners register for changes to every property or to one named property, and how
 * they are removed.
 */
package inf.vtk.pm;

import java.beans.PropertyChangeListener;

public interface PropertyChangeEventSource {

	public void addPropertyChangeListener(PropertyChangeListener listener);
	
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener);
	
	public void removePropertyChangeListener(PropertyChangeListener listener);
	
}

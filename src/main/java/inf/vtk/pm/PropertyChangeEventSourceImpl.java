/*
 * Reports property changes by delegating to a PropertyChangeSupport, logging at FINER level
 * whenever listeners are notified or one is removed. Subclasses fire events through the protected
 * methods. The two-argument form remembers the last value fired for each property name, so callers
 * need not supply the old value. clearCache forgets those values, so the next two-argument fire
 * for any property reports null as its old value.
 */
package inf.vtk.pm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class PropertyChangeEventSourceImpl implements
		PropertyChangeEventSource {

	/**
	 * Delegate for reporting changes.
	 */
	private PropertyChangeSupport pcs_ = new PropertyChangeSupport(this);


	public final void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs_.addPropertyChangeListener(listener);
	}

	
	public void addPropertyChangeListener(String propertyName,
		PropertyChangeListener listener) {
		pcs_.addPropertyChangeListener(propertyName, listener);
	}

	private Map<String, Object> propertyCache_ = new HashMap<String, Object>();

	protected final void clearCache() {
		propertyCache_.clear();
	}

	protected final void firePropertyChange(PropertyChangeEvent evt) {
		Logger.getLogger(getClass().getName()).finer(
				this + " notifying " + pcs_.getPropertyChangeListeners().length
						+ " listeners "
						+ Arrays.asList(pcs_.getPropertyChangeListeners()));
		pcs_.firePropertyChange(evt);
	}

	/**
	 * Example: firing "Model" with A and then B sends the events null to A and A to B.
	 * PropertyChangeSupport drops an event whose old and new values are equal and non-null, so
	 * firing A twice notifies listeners only once.
	 */
	protected final void firePropertyChange(String property, Object newValue) {
		Object oldValue = propertyCache_.get(property);
		propertyCache_.put(property, newValue);
		firePropertyChange(property, oldValue, newValue);
	}

	protected final void firePropertyChange(String property, Object oldValue,
			Object newValue) {
		Logger.getLogger(getClass().getName()).finer(
				this + "property: " + property + ". Notifying "
						+ pcs_.getPropertyChangeListeners().length
						+ " listeners "
						+ Arrays.asList(pcs_.getPropertyChangeListeners()));
		pcs_.firePropertyChange(property, oldValue, newValue);
	}
	
	public final void removePropertyChangeListener(PropertyChangeListener listener) {
		Logger.getLogger(getClass().getName()).finer("Removing listener " + listener + " from " + this);
		pcs_.removePropertyChangeListener(listener);
	}
	
}

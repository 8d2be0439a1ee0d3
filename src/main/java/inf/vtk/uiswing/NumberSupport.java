/*
 * Keeps ActionListener and ChangeListener registrations for a component and fires them on demand.
 * Each fire shows a wait cursor on the component's top-level ancestor while the listeners run. It
 * restores the default cursor in a finally block, so the cursor is reset even if a listener
 * throws.
 */
package inf.vtk.uiswing;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * 
 * Used internally by classes who wish to support firing of ActionEvent's and ChangeEvent's for numbers.
 * 
 */
class NumberSupport {

	Component component_;
	Component root_;

	/**
	 * One list holds both kinds of listener; getListenerList returns it as flat type-listener
	 * pairs, so the fire loops step by two, reading the type at i and the listener at i+1. With
	 * two listeners the array has length 4, and i takes 2, then 0.
	 */
	EventListenerList eventListenerList_ = new EventListenerList();

	public NumberSupport(Component component) {
		component_  = component;
	}

	public void addActionListener(ActionListener l) {
		eventListenerList_.add(ActionListener.class, l);
	}

	public void addChangeListener(ChangeListener l) {
		eventListenerList_.add(ChangeListener.class, l);
	}

	public void fireActionEvent() {
		try {

			Object[] listeners = eventListenerList_.getListenerList();

			ActionEvent e = null;
			getRoot().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == ActionListener.class) {
					// The event is made once, and only if a listener of this type exists; its
					// source is this support object, not the component.
					if (e == null)
						e = new ActionEvent(this, 0, "v");
					((ActionListener) listeners[i + 1]).actionPerformed(e);
				}

			}
		} finally {
			getRoot().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void fireChangeEvent() {
		try {

			Object[] listeners = eventListenerList_.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			ChangeEvent e = null;
			getRoot().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == ChangeListener.class) {
					if (e == null)
						e = new ChangeEvent(this);
					((ChangeListener) listeners[i + 1]).stateChanged(e);
				}

			}
		} finally {
			getRoot().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private Component getRoot() {
		// The root is looked up on first use and cached for later fires.
		if (root_ == null) {
			root_ = SwingUtilities.getRoot(component_);
		}
		return root_;
	}
	public void removeActionListener(ActionListener l) {
		eventListenerList_.remove(ActionListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		eventListenerList_.remove(ChangeListener.class, l);
	}

}

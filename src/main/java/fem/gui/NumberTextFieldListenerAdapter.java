package fem.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Applies both the action and the change events of a number text field.
 */
public abstract class NumberTextFieldListenerAdapter implements ActionListener, ChangeListener {

	public void actionPerformed(ActionEvent e) {
		apply();
	}

	public void stateChanged(ChangeEvent e) {
		apply();
	}

	protected abstract void apply();
}

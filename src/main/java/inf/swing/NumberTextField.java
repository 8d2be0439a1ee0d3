/*
 * Base of the typed number fields: a NumberFormatter limited to the subclass's value class parses
 * and formats the text. Every write from code goes through setNumber, which clamps to [min_, max_]
 * and lets toValue convert to the subclass's type. The up and down steps commit typed text first,
 * then step from the committed value and notify the ChangeListeners kept in the component's
 * listener list.
 */
package inf.swing;

import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * A formatted text field for a number within a range. The up and down arrow
 * keys change the value by the increment and notify the change listeners; the
 * Enter key commits the typed value and notifies the action listeners.
 */
abstract class NumberTextField extends JFormattedTextField {
	private static final long serialVersionUID = 1L;

	private final NumberFormatter formatter_;
	private double min_ = -Double.MAX_VALUE;
	private double max_ = Double.MAX_VALUE;
	private double increment_ = 1;

	NumberTextField(NumberFormat format, Class<? extends Number> valueClass) {
		formatter_ = new NumberFormatter(format);
		formatter_.setValueClass(valueClass);
		setFormatterFactory(new DefaultFormatterFactory(formatter_));
		bindStep("UP", 1);
		bindStep("DOWN", -1);
	}

	private void bindStep(String key, final int sign) {
		getInputMap().put(KeyStroke.getKeyStroke(key), key);
		getActionMap().put(key, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				try {
					// A parse failure leaves getValue at the last valid value, so the step starts
					// from there.
					commitEdit();
				} catch (ParseException ex) {
					// keep the last valid value
				}
				// e.g. a double field at 4.0 with increment 0.5 and maximum 4.2: UP gives 4.5,
				// which setNumber clamps to 4.2.
				setNumber(getNumber() + sign * increment_);
				fireStateChanged();
			}
		});
	}

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	private void fireStateChanged() {
		ChangeEvent e = new ChangeEvent(this);
		for (ChangeListener l : listenerList.getListeners(ChangeListener.class)) {
			l.stateChanged(e);
		}
	}

	double getNumber() {
		return ((Number) getValue()).doubleValue();
	}

	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	public void setIncrement(double increment) {
		increment_ = increment;
	}

	void setNumber(double v) {
		setValue(toValue(Math.max(min_, Math.min(max_, v))));
	}

	void setNumberRange(double min, double max) {
		min_ = min;
		max_ = max;
		// The formatter gets the same bounds in the value class's type, so typed text outside the
		// range is rejected when committed.
		formatter_.setMinimum((Comparable<?>) toValue(min));
		formatter_.setMaximum((Comparable<?>) toValue(max));
		// The value is null until first set, and getNumber would then fail, so the re-clamp only
		// runs on an existing value.
		if (getValue() != null) {
			setNumber(getNumber());
		}
	}

	abstract Number toValue(double v);
}

/*
 * Specialises the number field to Integer values in the default locale's integer format.
 */
package inf.swing;

import java.text.NumberFormat;

/**
 * A text field for an int value.
 */
public class IntTextField extends NumberTextField {
	private static final long serialVersionUID = 1L;

	public IntTextField() {
		super(NumberFormat.getIntegerInstance(), Integer.class);
		setIntValue(0);
	}

	public int getIntValue() {
		return (int) getNumber();
	}

	public void setIntValue(int value) {
		setNumber(value);
	}

	public void setRange(int min, int max) {
		setNumberRange(min, max);
	}

	@Override
	Number toValue(double v) {
		// Each clamped double is rounded to the nearest int, e.g. 2.5 is stored as 3.
		return Integer.valueOf((int) Math.round(v));
	}
}

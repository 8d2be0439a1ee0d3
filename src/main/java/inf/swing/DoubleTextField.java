/*
 * Specialises the number field to Double values, shown with one to eleven fractional digits by
 * default. Reads and writes go through the base class's getNumber and clamped setNumber.
 */
package inf.swing;

import java.text.DecimalFormat;

/**
 * A text field for a double value.
 */
public class DoubleTextField extends NumberTextField {
	private static final long serialVersionUID = 1L;

	public DoubleTextField() {
		this(0.0);
	}

	public DoubleTextField(double value) {
		this(new DecimalFormat("0.0##########"), value);
	}

	DoubleTextField(DecimalFormat format, double value) {
		super(format, Double.class);
		setDoubleValue(value);
	}

	public double getDoubleValue() {
		return getNumber();
	}

	public void setDoubleValue(double value) {
		setNumber(value);
	}

	public void setRange(double min, double max) {
		setNumberRange(min, max);
	}

	@Override
	Number toValue(double v) {
		return Double.valueOf(v);
	}
}

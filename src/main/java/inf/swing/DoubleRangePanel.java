/*
 * Lays out two double fields side by side and forwards every listener, range, column and increment
 * setting to both, so a caller handles the pair as one control. getRange and setRange read and
 * write them as a two-element array in low, high order.
 */
package inf.swing;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * A [low, high] pair of double fields sharing one format.
 */
public class DoubleRangePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are built on this one instance, which getDecimalFormat hands out to callers.
	 */
	private final DecimalFormat format_ = new DecimalFormat("0.0##########");
	private final DoubleTextField low_ = new DoubleTextField(format_, 0);
	private final DoubleTextField high_ = new DoubleTextField(format_, 1);

	public DoubleRangePanel() {
		super(new GridLayout(1, 2, 2, 2));
		add(low_);
		add(high_);
	}

	public void addActionListener(ActionListener l) {
		low_.addActionListener(l);
		high_.addActionListener(l);
	}

	public void addChangeListener(ChangeListener l) {
		low_.addChangeListener(l);
		high_.addChangeListener(l);
	}

	public DecimalFormat getDecimalFormat() {
		return format_;
	}

	public double[] getRange() {
		return new double[] { low_.getDoubleValue(), high_.getDoubleValue() };
	}

	/**
	 * Each field is bounded on its own; nothing here keeps the low value at or below the high one.
	 */
	public void setAllowableRange(double min, double max) {
		low_.setRange(min, max);
		high_.setRange(min, max);
	}

	public void setColumns(int columns) {
		low_.setColumns(columns);
		high_.setColumns(columns);
	}

	public void setIncrement(double increment) {
		low_.setIncrement(increment);
		high_.setIncrement(increment);
	}

	public void setRange(double low, double high) {
		low_.setDoubleValue(low);
		high_.setDoubleValue(high);
	}

	/**
	 * Reads only the first two entries, so the array needs at least two.
	 */
	public void setRange(double[] range) {
		setRange(range[0], range[1]);
	}
}

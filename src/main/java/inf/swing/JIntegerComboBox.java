/*
 * Shows each item's label while callers select and read the int paired with it, so the displayed
 * text and the stored value stay separate.
 */
package inf.swing;

import javax.swing.JComboBox;

/**
 * A combo box of labelled int values.
 */
public class JIntegerComboBox extends JComboBox<JIntegerComboBox.ValueItem> {
	private static final long serialVersionUID = 1L;

	static class ValueItem {
		final String label_;
		final int value_;

		ValueItem(String label, int value) {
			label_ = label;
			value_ = value;
		}

		@Override
		public String toString() {
			return label_;
		}
	}

	public void addValueItem(String label, int value) {
		addItem(new ValueItem(label, value));
	}

	public int getSelectedValue() {
		return ((ValueItem) getSelectedItem()).value_;
	}

	/**
	 * Selects the first item holding that value; a value with no item leaves the selection
	 * unchanged.
	 */
	public void setSelectedValue(int value) {
		for (int i = 0; i < getItemCount(); i++) {
			if (getItemAt(i).value_ == value) {
				setSelectedIndex(i);
				return;
			}
		}
	}
}

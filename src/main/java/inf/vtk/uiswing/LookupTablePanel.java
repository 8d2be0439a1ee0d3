/*
 * Edits the alpha, hue, saturation, value and color count of a vtkLookupTable and re-renders a
 * vtkPanel on each change. The constructor copies the table's settings into the widgets through
 * update, lays them out, and only then attaches listeners, so filling the widgets at start writes
 * nothing back to the table. After that, every edit and every Defaults choice goes through apply,
 * which pushes all widget values into the table and renders.
 */
package inf.vtk.uiswing;

import inf.swing.DoubleRangePanel;
import inf.swing.IntTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vtk.vtkLookupTable;
import vtk.vtkPanel;

public class LookupTablePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	DoubleRangePanel alphaRP_ = new DoubleRangePanel();
	DoubleRangePanel hueRP_ = new DoubleRangePanel();
	vtkPanel panel_;
	vtkLookupTable lookupTable_;
	IntTextField numberOfColorsTF_ = new IntTextField();
	DoubleRangePanel saturationRP_ = new DoubleRangePanel();
	DoubleRangePanel valueRP_ = new DoubleRangePanel();
	JComboBox lookupTableComboBox_ = createLookupTableCB();

	public LookupTablePanel(vtkLookupTable lookupTable, vtkPanel panel) {
		panel_ = panel;
		lookupTable_ = lookupTable;
		// Each range is limited to 0..1, steps by 0.05 and shows exactly two decimals.
		DoubleRangePanel[] drps = { alphaRP_, hueRP_, saturationRP_, valueRP_ };
		for (int i = 0; i < drps.length; i++) {
			drps[i].setColumns(3);
			drps[i].setIncrement(0.05);
			drps[i].setAllowableRange(0, 1);
			drps[i].getDecimalFormat().setMaximumFractionDigits(2);
			drps[i].getDecimalFormat().setMinimumFractionDigits(2);
		}
		update();
		initLayout();
		initAction(drps);
	}

	/**
	 * Applies the values from the TextFields to the lookup table and then
	 * renders the contents of the vtkPanel.
	 */
	public void apply(boolean render) {
		// All widgets are written on every call, so the table mirrors the whole panel rather than
		// just the edited field.
		lookupTable_.SetAlphaRange(alphaRP_.getRange());
		lookupTable_.SetHueRange(hueRP_.getRange());
		lookupTable_.SetSaturationRange(saturationRP_.getRange());
		lookupTable_.SetValueRange(valueRP_.getRange());
		lookupTable_.SetNumberOfTableValues(numberOfColorsTF_.getIntValue());
		// Marks the table as changed so the pipeline uses the new values on the next render.
		lookupTable_.Modified();
		if (render)
			panel_.Render();
	}

	private JComboBox createLookupTableCB() {

		abstract class Entry {
			String label_;

			Entry(String l) {
				label_ = l;
			}

			abstract void apply();

			public String toString() {
				return label_;
			}

		}
		;
		// Typed as Object so toArray yields the Object array that the JComboBox constructor takes.
		List<Object> entries = new LinkedList<Object>();

		entries.add(new Entry("Black and White") {
			void apply() {
				// Zero saturation gives only greys, and a value range of 0.5 to 1 runs from mid
				// grey to white; hue and alpha stay as they are.
				saturationRP_.setRange(0, 0);
				valueRP_.setRange(.5, 1);
				LookupTablePanel.this.apply(true);
				LookupTablePanel.this.apply(true);
			}
		});

		entries.add(new Entry("Hue") {
			void apply() {
				// At full saturation and value, hue runs from 2/3 down to 0, which goes from blue
				// at the low end through green to red at the high end.
				saturationRP_.setRange(1, 1);
				valueRP_.setRange(1, 1);
				hueRP_.setRange(2. / 3., 0);
				LookupTablePanel.this.apply(true);
				LookupTablePanel.this.apply(true);
			}
		});

		final JComboBox comboBox = new JComboBox(entries.toArray());
		comboBox.addActionListener(new ActionListener() {
			// The cast holds because only Entry objects are in the combo box.
			public void actionPerformed(ActionEvent e) {
				((Entry) comboBox.getSelectedItem()).apply();
			}
		});
		return comboBox;
	}

	private void initAction(DoubleRangePanel[] drps) {

		// One listener is shared by all range widgets and the color-count field: any change or
		// action event re-applies everything and renders.
		class Listener implements ChangeListener, ActionListener {
			@Override
			public void actionPerformed(ActionEvent e) {
				apply(true);

			}

			@Override
			public void stateChanged(ChangeEvent e) {
				apply(true);
			}

		}
		;

		Listener listener = new Listener();

		for (int i = 0; i < drps.length; i++) {
			drps[i].addChangeListener(listener);
			drps[i].addActionListener(listener);
		}
		this.numberOfColorsTF_.addChangeListener(listener);
		this.numberOfColorsTF_.addActionListener(listener);

	}

	private void initLayout() {
		JPanel p0, p1, p2;

		Box b = new Box(BoxLayout.Y_AXIS);

		p0 = new JPanel(new BorderLayout(5, 5));
		// Labels and widgets go in two single-column grids with equal row gaps, so each label
		// lines up with its widget.
		p1 = new JPanel(new GridLayout(0, 1, 2, 2));
		p2 = new JPanel(new GridLayout(0, 1, 2, 2));

		p1.add(new JLabel("Alpha"));
		p2.add(alphaRP_);

		p1.add(new JLabel("Hue"));
		p2.add(hueRP_);

		p1.add(new JLabel("Value"));
		p2.add(valueRP_);

		p1.add(new JLabel("Saturation"));
		p2.add(saturationRP_);

		p1.add(new JLabel("Colors"));
		p2.add(numberOfColorsTF_);

		p0.add(p1, BorderLayout.WEST);
		p0.add(p2, BorderLayout.CENTER);

		b.add(p0);

		p0 = new JPanel();
		p0.add(new JLabel("Defaults:"));
		p0.add(lookupTableComboBox_);

		b.add(p0);

		add(b);
	}

	private void update() {
		alphaRP_.setRange(lookupTable_.GetAlphaRange());
		hueRP_.setRange(lookupTable_.GetHueRange());
		saturationRP_.setRange(lookupTable_.GetSaturationRange());
		valueRP_.setRange(lookupTable_.GetValueRange());
		numberOfColorsTF_.setIntValue((int) lookupTable_.GetNumberOfColors());
	}

}

/*
 * Edits the scalar range of a vtkMapper through two number fields, which start from the mapper's
 * current range. Any edit, or a press of Reset, goes through apply, which writes the range to both
 * the mapper and its lookup table, notifies the one optional change listener and renders.
 */
package inf.vtk.uiswing;

import inf.swing.DoubleTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vtk.vtkMapper;
import vtk.vtkPanel;

public class MapperPanel extends JPanel {
	DoubleTextField lowerNTF_;
	vtkMapper mapper_;
	vtkPanel panel_;
	JButton resetB_ = new JButton("Reset");

	ActionListener changeListener_;
	DoubleTextField upperNTF_;
	private static final long serialVersionUID = 1L;

	public MapperPanel(vtkMapper mapper, vtkPanel panel) {
		super();

		int cols = 5;
		double[] range = mapper.GetScalarRange();
		mapper_ = mapper;
		panel_ = panel;

		lowerNTF_ = new DoubleTextField(range[0]);
		lowerNTF_.setColumns(cols);

		upperNTF_ = new DoubleTextField(range[1]);
		upperNTF_.setColumns(cols);

		initLayout();
		initAction();
	}

	public void apply(boolean render) {
		double low = lowerNTF_.getDoubleValue();
		double high = upperNTF_.getDoubleValue();
		// The lookup table gets the same range so its colors stay matched to the mapper's scalar
		// range; low and high are passed in whatever order the fields hold them.
		mapper_.SetScalarRange(low, high);
		mapper_.GetLookupTable().SetRange(low, high);
		// The event's source is the mapper; only one listener is kept, and setChangeListener
		// replaces any earlier one.
		if (changeListener_ != null)
			changeListener_.actionPerformed(new ActionEvent(mapper_, 0, ""));
		if (render)
			panel_.Render();
	}

	private void initAction() {
		resetB_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reset takes the scalar range of the mapper's input data, not the range the panel
				// started with.
				double[] range = mapper_.GetInputAsDataSet().GetScalarRange();

				lowerNTF_.setValue(new Double(range[0]));
				upperNTF_.setValue(new Double(range[1]));
				apply(true);
			}
		});

		ActionListener al = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				apply(true);
			}

		};
		ChangeListener cl = new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				apply(true);
			}

		};

		lowerNTF_.addActionListener(al);
		lowerNTF_.addChangeListener(cl);
		upperNTF_.addActionListener(al);
		upperNTF_.addChangeListener(cl);
	}

	private void initLayout() {

		Box p00 = new Box(BoxLayout.Y_AXIS);

		add(p00);

		JPanel p0 = new JPanel(new BorderLayout(5, 5));
		JPanel p1 = new JPanel(new GridLayout(1, 0, 5, 5));

		p00.add(p0);

		p0.add(new JLabel("Scalar Range:"), BorderLayout.NORTH);
		p0.add(p1, BorderLayout.CENTER);
		p0.add(resetB_, BorderLayout.EAST);

		// The lower and upper fields sit side by side in a one-row grid, with Reset to their
		// right.
		p1.add(lowerNTF_);
		p1.add(upperNTF_);
	}

	public void setChangeListener(ActionListener changeListener) {
		changeListener_ = changeListener;
	}

}

/*
 * Edits one vtkLight: its colour, its intensity between 0 and 1, its position and its focal point.
 * setLight loads a light's values into the fields, or blanks and disables them for null. apply
 * writes the fields back into the light and re-renders the panel. Edits to position, focus and
 * intensity call apply at once, while a colour choice is only recorded in color_ and written on
 * the next apply.
 */
package inf.vtk.uiswing;

import inf.swing.DoubleTextField;
import inf.timer.swing.SwingUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vtk.vtkLight;
import vtk.vtkPanel;

public class LightPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	vtkLight light_;

	vtkPanel panel_;

	CoordinatePanel ptFocus_ = new CoordinatePanel(6);

	CoordinatePanel ptPosition_ = new CoordinatePanel(6);

	/**
	 * Colour picked since the last setLight; null means apply leaves the light's colour unchanged.
	 */
	double[] color_;

	JColorPanel colorPanel_ = new JColorPanel("Color", new double[] { 1, 1, 1 });

	DoubleTextField intensityTF_ = new DoubleTextField();

	public LightPanel(vtkPanel panel) {
		panel_ = panel;
		intensityTF_.setRange(0, 1);
		intensityTF_.setIncrement(0.1);
		intensityTF_.setColumns(6);
		initLayout();
		initAction();
	}

	public void apply() {
		// There is nothing to write while no light is set.
		if (light_ == null) {
			return;
		}
		light_.SetPosition(ptPosition_.getCoordinate());
		light_.SetFocalPoint(ptFocus_.getCoordinate());
		light_.SetIntensity(intensityTF_.getDoubleValue());
		if (color_ != null) {
			light_.SetColor(color_);
		}
		panel_.Render();
	}

	private void initAction() {
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply();
			}
		};
		ChangeListener cl = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				apply();
			}
		};
		ptFocus_.addActionListener(al);
		ptFocus_.addChangeListener(cl);
		ptPosition_.addActionListener(al);
		ptPosition_.addChangeListener(cl);
		intensityTF_.addActionListener(al);
		intensityTF_.addChangeListener(cl);
		colorPanel_.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only records the colour, which reaches the light the next time apply runs.
				color_ = colorPanel_.getColor();
			}
		});
	}

	private void initLayout() {
		Box p0 = new Box(BoxLayout.Y_AXIS);
		int d1 = 3;
		int d2 = 10;
		setLayout(new BorderLayout(5, 5));
		add(p0, BorderLayout.CENTER);

		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p0.add(p1, BorderLayout.NORTH);
		p1.add(colorPanel_);
		p1.add(Box.createHorizontalStrut(10));
		p1.add(intensityTF_);
		p1.add(new JLabel("Intensity"));

		p0.add(Box.createVerticalStrut(d2));
		p0.add(new JLabel("Position:", SwingConstants.LEFT));
		p0.add(Box.createVerticalStrut(d1));
		p0.add(ptPosition_);

		p0.add(Box.createVerticalStrut(d2));
		p0.add(new JLabel("Focus:", SwingConstants.LEFT));
		p0.add(Box.createVerticalStrut(d1));
		p0.add(ptFocus_);
		SwingUtil.setAlignmentX(0, p0);
	}

	public void setLight(vtkLight l) {
		light_ = l;
		// Cleared so that a colour picked for the previous light is not written into this one.
		color_ = null;
		if (light_ != null) {
			ptPosition_.setCoordinate(l.GetPosition());
			ptFocus_.setCoordinate(l.GetFocalPoint());
			// The swatch shows the light's diffuse colour, while apply writes the colour with
			// SetColor.
			colorPanel_.setColor(l.GetDiffuseColor());
			intensityTF_.setDoubleValue(l.GetIntensity());
			SwingUtil.setEnabled(true, this);
		} else {
			// Without a light, the fields show the origin and white, and the intensity keeps its
			// last value.
			ptPosition_.setCoordinate(new double[] { 0, 0, 0 });
			ptFocus_.setCoordinate(new double[] { 0, 0, 0 });
			colorPanel_.setColor(new double[] { 1, 1, 1 });
			SwingUtil.setEnabled(false, this);
		}
	}
}

/*
 * Edits a vtkProperty's color, lighting coefficients, opacity, line width and interpolation, and
 * renders a vtkPanel after changes. Each numeric field is an EntryTextField that calls apply on
 * any action or change event. apply writes every field, the stored color and the interpolation
 * choice into the property at once. A color choice only updates color_, and it reaches the
 * property on the next apply from any field or caller.
 */
package inf.vtk.uiswing;

import inf.swing.DoubleTextField;
import inf.swing.JIntegerComboBox;
import inf.vtk.VTKConstants;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vtk.vtkPanel;
import vtk.vtkProperty;

/**
 * 
 * Presents a panel to edit a vtkProperty.
 * 
 */
public class PropertiesPanel extends JPanel {

	/**
	 * A DoubleTextField that carries its own label for the layout, and that re-applies the whole
	 * panel and renders on each action or change event.
	 */
	private class EntryTextField extends DoubleTextField {
		private static final long serialVersionUID = 1L;
		JLabel label_;

		EntryTextField(String s) {
			label_ = new JLabel(s);
			setColumns(5);
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					apply(true);
				}
			});

			addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					apply(true);
				}

			});
		}

	}

	private static final long serialVersionUID = 1L;
	private EntryTextField ambientTF_ = new EntryTextField("Ambient");
	/**
	 * Starts as the property's color and is replaced by the color panel's choice; only apply
	 * writes it to the property.
	 */
	double[] color_;
	JColorPanel colorPanel_;
	private EntryTextField diffuseTF_ = new EntryTextField("Diffuse");
	private EntryTextField lineWidthTF_ = new EntryTextField("Line Width");

	private EntryTextField opacityTF_ = new EntryTextField("Opacity");

	private vtkPanel panel_;

	private vtkProperty property_;

	private EntryTextField specularPowerTF_ = new EntryTextField(
			"Specular Power");

	private EntryTextField specularTF_ = new EntryTextField("Specular");

	/**
	 * The order of this array is the row order of the fields in the layout, from top to bottom.
	 */
	private EntryTextField[] zfields_ = { specularTF_, specularPowerTF_,
			diffuseTF_, ambientTF_, opacityTF_, lineWidthTF_ };

	private JIntegerComboBox interpolationCB_ = new JIntegerComboBox();

	/**
	 * @param prop
	 *            The property.
	 * @param p
	 *            The panel.
	 */
	public PropertiesPanel(vtkProperty prop, vtkPanel p) {
		property_ = prop;
		panel_ = p;
		color_ = prop.GetColor();

		colorPanel_ = new JColorPanel("Color", color_);

		// Each field starts from the property's value: ambient, diffuse, opacity and specular are
		// kept to 0..1 in steps of 0.1, line width to 1..10 in steps of 1, and specular power to
		// 0..200 in steps of 5.
		ambientTF_.setDoubleValue(property_.GetAmbient());
		ambientTF_.setRange(0, 1);
		ambientTF_.setIncrement(0.1 );

		diffuseTF_.setDoubleValue(property_.GetDiffuse());
		diffuseTF_.setRange(0, 1);
		diffuseTF_.setIncrement(0.1);

		lineWidthTF_.setDoubleValue(property_.GetLineWidth());
		lineWidthTF_.setRange(1, 10);
		lineWidthTF_.setIncrement(1);

		opacityTF_.setDoubleValue(property_.GetOpacity());
		opacityTF_.setRange(0, 1);
		opacityTF_.setIncrement(0.1);

		specularPowerTF_.setDoubleValue(property_.GetSpecularPower());
		specularPowerTF_.setRange(0, 200);
		specularPowerTF_.setIncrement(5);

		specularTF_.setDoubleValue(property_.GetSpecular());
		specularTF_.setRange(0, 1);
		specularTF_.setIncrement(0.1);

		interpolationCB_.addValueItem("Flat", VTKConstants.vtkProperty.INTERPOLATION_FLAT);
		interpolationCB_.addValueItem("Gouraud", VTKConstants.vtkProperty.INTERPOLATION_GOURAUD);
		interpolationCB_.addValueItem("Phong", VTKConstants.vtkProperty.INTERPOLATION_PHONG);
		// Selects the entry whose value matches the property's current interpolation mode.
		interpolationCB_.setSelectedValue(property_.GetInterpolation());

		initLayout();
		initAction();
	}

	/**
	 * Applies the current values in the components to the vtkProperty.
	 */
	public void apply(boolean render) {
		property_.SetColor(color_);
		property_.SetSpecular(specularTF_.getDoubleValue());
		property_.SetSpecularPower(specularPowerTF_.getDoubleValue());
		property_.SetDiffuse(diffuseTF_.getDoubleValue());
		property_.SetAmbient(ambientTF_.getDoubleValue());
		property_.SetOpacity(opacityTF_.getDoubleValue());
		// The field holds a double, and the line width is narrowed to float here.
		property_.SetLineWidth((float) lineWidthTF_.getDoubleValue());
		property_.SetInterpolation(interpolationCB_.getSelectedValue());
		if (render)
			panel_.Render();

	}

	private void initAction() {
		colorPanel_.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				color_ = colorPanel_.getColor();
			}
		});

	}

	private void initLayout() {
		JPanel p1 = new JPanel(new BorderLayout(5, 5));
		JPanel p2 = new JPanel(new GridLayout(0, 1, 2, 2));
		JPanel p3 = new JPanel(new GridLayout(0, 1, 2, 2));
		JPanel p5 = new JPanel(new BorderLayout());

		setLayout(new BorderLayout(5, 5));

		add(p1, BorderLayout.NORTH);
		p1.add(colorPanel_, BorderLayout.NORTH);
		p1.add(p2, BorderLayout.WEST);
		p1.add(p3, BorderLayout.CENTER);
		p1.add(p5, BorderLayout.SOUTH);

		// Adding each label to p2 and its field to p3 in the same order keeps the two
		// single-column grids aligned row by row.
		for (int i = 0; i < zfields_.length; i++) {
			p2.add(zfields_[i].label_);
			p3.add(zfields_[i]);
		}
		p5.add(new JLabel("Interpolation:"), BorderLayout.NORTH);
		p5.add(interpolationCB_, BorderLayout.WEST);

	}
}

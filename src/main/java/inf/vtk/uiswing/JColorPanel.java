/*
 * Shows a label beside a small colour swatch for picking a VTK colour given as a double array.
 * Clicking the swatch opens a colour chooser, stores the choice as the swatch background and
 * notifies the single registered listener. getColor and setColor convert between that background
 * and the double array through VTKConvert.
 */
package inf.vtk.uiswing;

import inf.vtk.VTKConvert;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JColorPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Demo that opens the panel in a frame and prints the colour components each time the listener
	 * fires.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		final JColorPanel colorPanel = new JColorPanel("hallo", new double[] {
				.2, .6, .1 });
		colorPanel.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println(colorPanel.getColor()[0] + " "
						+ colorPanel.getColor()[1] + " "
						+ colorPanel.getColor()[2]);
			}
		});
		f.getContentPane().add(colorPanel);
		f.pack();
		f.setVisible(true);
	}

	ActionListener actionListener_;

	private JLabel label_;

	JPanel colorPanel_ = new JPanel();

	public JColorPanel(String label, double[] ic) {
		label_ = new JLabel(label);
		setLayout(new BorderLayout(5, 0));
		add(label_, BorderLayout.CENTER);
		colorPanel_.setBackground(VTKConvert.convert(ic));

		Dimension d = label_.getPreferredSize();
		// The swatch is square, with each side equal to the label's preferred height.
		colorPanel_.setPreferredSize(new Dimension(d.height, d.height));
		JPanel p = new JPanel(new GridLayout(1, 1));
		p.setBorder(BorderFactory.createLoweredBevelBorder());
		p.add(colorPanel_);
		add(p, BorderLayout.WEST);

		colorPanel_.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Color c = JColorChooser.showDialog(JColorPanel.this,
						"Choose color", colorPanel_.getBackground());
				// the chooser returns null when cancelled
				if (c != null) {
					colorPanel_.setBackground(c);
				}
				// The listener is called even when the chooser was cancelled, and it receives a
				// null event. Listeners must therefore read getColor rather than rely on the
				// event.
				if (actionListener_ != null) {
					actionListener_.actionPerformed(null);
				}
			}
		});
	}

	public double[] getColor() {
		return VTKConvert.convert(colorPanel_.getBackground());
	}

	public void setActionListener(ActionListener actionListener) {
		actionListener_ = actionListener;
	}

	public void setColor(double[] c) {
		colorPanel_.setBackground(VTKConvert.convert(c));
	}

}

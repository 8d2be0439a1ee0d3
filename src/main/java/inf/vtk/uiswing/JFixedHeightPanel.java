/*
 * Panel whose maximum height is capped at its preferred height, while the maximum width stays as
 * JPanel computes it. Layouts that honour maximum sizes, such as BoxLayout, therefore do not
 * stretch it vertically.
 */
package inf.vtk.uiswing;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class JFixedHeightPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public JFixedHeightPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public JFixedHeightPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public JFixedHeightPanel(LayoutManager layout) {
		super(layout);
	}

	public JFixedHeightPanel() {
		super();
	}

	public Dimension getMaximumSize() {
		Dimension max = super.getMaximumSize();
		Dimension pref = getPreferredSize();
		max.height = pref.height;
		return max;
	}
}

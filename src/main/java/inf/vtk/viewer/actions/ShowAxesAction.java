/*
 * Toggle action that shows or hides the viewer's axes.
 */
package inf.vtk.viewer.actions;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

public class ShowAxesAction extends ActionBase {

	private static final long serialVersionUID = 1L;

	public ShowAxesAction() {
		super("Show axes");
		type_ = T_TOGGLE;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The source is the check box item MenuBase made for this toggle; its new state sets
		// visibility.
		viewer_.setAxesVisible(((JCheckBoxMenuItem) e.getSource()).isSelected());
	}
}

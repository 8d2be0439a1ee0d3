/*
 * Builds the View menu with an axes check box, set from the viewer's current axes state, and a
 * hard copy entry.
 */
package inf.vtk.viewer;

import inf.vtk.viewer.actions.ShowAxesAction;
import inf.vtk.viewer.actions.ShowHardcopyDialogAction;

import javax.swing.JCheckBoxMenuItem;

class ViewMenu extends MenuBase {

	private static final long serialVersionUID = 1L;

	public ViewMenu(VTKViewer sv) {
		super(sv, "View");

		// The cast holds because MenuBase wraps toggle actions in a check box item.
		JCheckBoxMenuItem showAxesCBMI = (JCheckBoxMenuItem) add(new ShowAxesAction());
		showAxesCBMI.setSelected(sv.isAxesVisible());
		add(showAxesCBMI);
		add(new ShowHardcopyDialogAction());
	}
}

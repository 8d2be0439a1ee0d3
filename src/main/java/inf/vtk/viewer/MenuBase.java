/*
 * Menu base that gives each added action the owning viewer and picks a plain or check box item
 * from its type.
 */
package inf.vtk.viewer;

import inf.vtk.viewer.actions.ActionBase;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

class MenuBase extends JMenu {

	private static final long serialVersionUID = 1L;

	VTKViewer viewer_;

	public MenuBase(VTKViewer sv, String name) {
		super(name);
		viewer_ = sv;
	}

	public JMenuItem add(ActionBase actionBase) {
		actionBase.setSceneViewer(viewer_);

		switch (actionBase.getType()) {
		case ActionBase.T_STD:
			return super.add(actionBase);
		case ActionBase.T_TOGGLE:
			return super.add(new JCheckBoxMenuItem(actionBase));
		default:
			// Any type other than the two constants fails here, while the menu is being built.
			throw new Error("Illegal type");
		}
	}
}

/*
 * Menu bar holding the File and View menus, in that order, for one viewer.
 */
package inf.vtk.viewer;

import javax.swing.JMenuBar;

class ViewerMenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	public ViewerMenuBar(VTKViewer sv) {
		add(new FileMenu(sv));
		add(new ViewMenu(sv));
	}
}

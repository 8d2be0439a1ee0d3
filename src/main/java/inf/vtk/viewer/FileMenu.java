/*
 * Builds the File menu: a save-image entry bound to the viewer's canvas, a separator, then exit.
 */
package inf.vtk.viewer;

import inf.vtk.viewer.actions.ExitAction;
import inf.vtk.viewer.actions.SaveImageAction;

class FileMenu extends MenuBase {
	private static final long serialVersionUID = 1L;

	FileMenu(VTKViewer sv) {
		super(sv, "File");
		setMnemonic('f');
		add(new SaveImageAction(sv, sv.getCanvas()));
		addSeparator();
		add(new ExitAction());
	}
}

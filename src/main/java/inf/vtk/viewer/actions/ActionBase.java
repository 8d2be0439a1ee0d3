/*
 * Base for viewer actions, carrying a menu item type and the viewer that MenuBase sets when the
 * action is added.
 */
package inf.vtk.viewer.actions;

import inf.vtk.viewer.VTKViewer;

import javax.swing.AbstractAction;

public abstract class ActionBase extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public static final int T_STD = 0;

	public static final int T_TOGGLE = 1;

	protected VTKViewer viewer_;

	/**
	 * Subclasses set T_TOGGLE in their constructor to get a check box item.
	 */
	protected int type_ = T_STD;

	public ActionBase(String name) {
		super(name);
	}

	public int getType() {
		return type_;
	}

	public void setSceneViewer(VTKViewer viewer) {
		viewer_ = viewer;
	}
}

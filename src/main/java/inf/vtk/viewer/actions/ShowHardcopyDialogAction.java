/*
 * Action that opens a new hard copy dialog on each invocation, all sharing one AutomaticHardCopy
 * created lazily.
 */
package inf.vtk.viewer.actions;

import inf.vtk.AutomaticHardCopy;
import inf.vtk.VTKCanvas;
import inf.vtk.uiswing.RenderHardCopyDialog;

import java.awt.event.ActionEvent;

public class ShowHardcopyDialogAction extends ActionBase {

	private static final long serialVersionUID = 1L;
	private AutomaticHardCopy renderHardCopy_;

	public ShowHardcopyDialogAction() {
		super("Hard Copy...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new RenderHardCopyDialog(getRenderHardCopy(), viewer_, "Hard Copy",
				true).setVisible(true);
	}

	AutomaticHardCopy getRenderHardCopy() {
		if (renderHardCopy_ == null)
			renderHardCopy_ = new AutomaticHardCopy(VTKCanvas.getActiveCanvas());
		return renderHardCopy_;
	}
}

/*
 * Action that opens a save-image dialog for a canvas, creating the dialog once and reusing it on
 * later invocations. Owner and canvas come from the constructor or, for the no-argument form, from
 * the viewer that MenuBase sets.
 */
package inf.vtk.viewer.actions;

import inf.vtk.VTKCanvas;
import inf.vtk.uiswing.HardCopyDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

public class SaveImageAction extends ActionBase {

	private static final long serialVersionUID = 1L;
	HardCopyDialog saveImageDialog_;
	private Frame owner_;
	private VTKCanvas canvas_;

	public SaveImageAction() {
		super("Save Image");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl I"));
	}

	public SaveImageAction(Frame owner, VTKCanvas canvas) {
		super("Save Image");
		owner_ = owner;
		canvas_ = canvas;
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl I"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// the viewer is only known once the action has been added to a menu
		if (owner_ == null && viewer_ != null) {
			owner_ = viewer_;
			canvas_ = viewer_.getCanvas();
		}
		// Built on first use, then reused by every later invocation.
		if (saveImageDialog_ == null)
			saveImageDialog_ = new HardCopyDialog(owner_, canvas_);
		saveImageDialog_.setVisible(true);
	}
}

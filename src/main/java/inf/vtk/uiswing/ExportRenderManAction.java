/*
 * Lets the user pick a save location and exports the render window's scene with VTK's RIB
 * exporter.
 */
package inf.vtk.uiswing;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import vtk.vtkRIBExporter;
import vtk.vtkRenderWindow;

public class ExportRenderManAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final vtkRenderWindow rw_;

	private final Window parent_;

	public ExportRenderManAction(final Window parent, final vtkRenderWindow rw) {
		super("Export RIB..."); //NOI18N
		rw_ = rw;
		parent_ = parent;
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(final ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		int result = fc.showSaveDialog(parent_);
		// A cancelled or failed chooser writes nothing; on approval the chosen path is passed as a
		// file prefix, not as a full file name.
		if (result == JFileChooser.APPROVE_OPTION) {
			vtkRIBExporter exp = new vtkRIBExporter();
			exp.SetRenderWindow(rw_);
			exp.SetFilePrefix(fc.getSelectedFile().toString());
			exp.Write();
		}
	}
}

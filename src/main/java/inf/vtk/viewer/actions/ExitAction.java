/*
 * Menu action that ends the whole process, bound to Alt+F4.
 */
package inf.vtk.viewer.actions;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

public class ExitAction extends ActionBase {

	private static final long serialVersionUID = 1L;

	public ExitAction() {
		super("Exit");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt F4"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Exits the JVM directly rather than only closing the frame.
		System.exit(0);
	}
}

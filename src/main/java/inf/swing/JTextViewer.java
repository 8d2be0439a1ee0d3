/*
 * Shows the given text in a monospaced, non-editable area of 30 rows by 80 columns inside a scroll
 * pane, with the caret at the start, then sizes the window by pack.
 */
package inf.swing;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window showing a text read-only and scrollable.
 */
public class JTextViewer extends JFrame {
	private static final long serialVersionUID = 1L;

	public JTextViewer(String text) {
		JTextArea area = new JTextArea(text, 30, 80);
		area.setEditable(false);
		area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		area.setCaretPosition(0);
		getContentPane().add(new JScrollPane(area));
		pack();
	}
}

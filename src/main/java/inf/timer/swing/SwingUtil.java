package inf.timer.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

/**
 * Swing utilities.
 */
public class SwingUtil {

	/**
	 * Puts an empty border of a few pixels round the content pane of the given
	 * dialog or frame.
	 */
	public static void makeBorder(RootPaneContainer c) {
		((JComponent) c.getContentPane()).setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	/**
	 * Sets the horizontal alignment of each child component.
	 */
	public static void setAlignmentX(float alignment, Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JComponent) {
				((JComponent) child).setAlignmentX(alignment);
			}
		}
	}

	/**
	 * Enables or disables the container and every component inside it.
	 */
	public static void setEnabled(boolean enabled, Container c) {
		c.setEnabled(enabled);
		for (Component child : c.getComponents()) {
			if (child instanceof Container) {
				setEnabled(enabled, (Container) child);
			} else {
				child.setEnabled(enabled);
			}
		}
	}
}

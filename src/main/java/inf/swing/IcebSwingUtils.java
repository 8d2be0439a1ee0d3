package inf.swing;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Look and feel and class-path image utilities.
 */
public class IcebSwingUtils {

	/**
	 * Returns an icon of the image at the given class-path resource, or
	 * <code>null</code> where there is none.
	 */
	public static ImageIcon getIcon(String path) {
		URL url = IcebSwingUtils.class.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}

	/**
	 * Returns the image at the given class-path resource, or <code>null</code>
	 * where there is none.
	 */
	public static Image getImage(String path) {
		ImageIcon icon = getIcon(path);
		return icon == null ? null : icon.getImage();
	}

	/**
	 * Sets the system look and feel; on failure the default stays.
	 */
	public static void setDefaultLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			// keep the default look and feel
		}
	}
}

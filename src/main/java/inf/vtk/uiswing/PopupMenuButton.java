package inf.vtk.uiswing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Button with a triangle icon that opens a popup menu at one of four corners of the button when
 * pressed.
 */
class PopupMenuButton extends JButton {
	class TriangleIcon implements Icon {

		final static int W = 12;

		/**
		 * The triangle is 12 by 6 pixels whatever the icon size, so the icon size only affects
		 * centering and layout space.
		 */
		final static int H = W / 2;

		Polygon polygon_ = new Polygon();

		public int getIconHeight() {
			return size_.height;
		}

		public int getIconWidth() {
			return size_.width;
		}

		/**
		 * @param c
		 *            The Component
		 * @param g
		 *            The Graphics
		 * @param x
		 *            The x value of the top left corner
		 * @param y
		 *            The y value of the top left corner
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {

			// This centers the triangle in the icon area. With the default 10 by 10 size, x shifts
			// by 5 - 6 = -1 and y by 5 - 3 = 2.
			x += getIconWidth() / 2 - W / 2;

			y += getIconHeight() / 2 - H / 2;

			g.setColor(Color.BLACK);

			// The polygon is reused on every paint, so its previous points must be cleared first.
			polygon_.reset();

			// Both north positions draw an upward triangle. Every other value, including unknown
			// ones, draws a downward triangle.
			switch (popupPosition_) {

			case SwingConstants.NORTH_EAST:
			case SwingConstants.NORTH_WEST:

				polygon_.addPoint(x, y + H);
				polygon_.addPoint(x + W, y + H);
				polygon_.addPoint(x + H, y);
				break;

			default:

				polygon_.addPoint(x, y);
				polygon_.addPoint(x + W, y);
				polygon_.addPoint(x + H, y + H);
				break;
			}
			g.drawPolygon(polygon_);
			g.fillPolygon(polygon_);
		}
	}

	private static final long serialVersionUID = 1L;

	Dimension size_ = new Dimension(10, 10);

	int popupPosition_;

	JPopupMenu popupMenu_ = new JPopupMenu();

	public PopupMenuButton(String text, int pp) {
		setToolTipText(text);
		popupPosition_ = pp;
		setIcon(new TriangleIcon());

		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPopup();
			}
		});
	}

	/**
	 * Add a menu item
	 * 
	 * @param c
	 *            The item.
	 */
	public void addMenuItem(Component c) {
		popupMenu_.add(c);
	}

	public int getPopupPosition() {
		return popupPosition_;
	}

	/**
	 * Only the reference is stored. The new size takes effect through getIconWidth and
	 * getIconHeight at the next layout and paint.
	 */
	public void setIconSize(Dimension size) {
		size_ = size;
	}

	/**
	 * Sets the position of the popup where the position is specified as
	 * followed:
	 * <ul>
	 * <li>SwingConstants.NORTH_EAST (2)</li>
	 * <li>SwingConstants.SOUTH_EAST (4)</li>
	 * <li>SwingConstants.SOUTH_WEST (6)</li>
	 * <li>SwingConstants.NORTH_WEST (8)</li>
	 * </ul>
	 * @param popupPosition
	 */
	public void setPopupPosition(int popupPosition) {
		popupPosition_ = popupPosition;
	}

	void showPopup() {
		Dimension dim = popupMenu_.getPreferredSize();
		int x = 0;
		int y = 0;

		// Offsets are relative to the button's top-left corner. North places the menu above the
		// button and south places it below. East aligns the menu's right edge with the button's
		// right edge. Unknown values open the menu at 0,0.
		switch (popupPosition_) {
		case SwingConstants.NORTH_EAST:
			y = -dim.height;
			x = getWidth() - dim.width;
			break;
		case SwingConstants.SOUTH_EAST:
			y = getHeight();
			x = getWidth() - dim.width;
			break;
		case SwingConstants.SOUTH_WEST:
			y = getHeight();
			break;
		case SwingConstants.NORTH_WEST:
			y = -dim.height;
			break;
		}
		popupMenu_.show(this, x, y);
	}
}

/*
 * Builds a toolbar from a ViewButtons set for a vtkPanel using the Z_IS_UP option. It adds six
 * buttons, a separator, the next four, another separator, and then the last one. It assumes
 * getButtons() returns at least eleven entries, and sets the popup menu button to open south-west.
 */
package inf.vtk.uiswing;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import vtk.vtkPanel;

public class VTKViewPointToolbar extends JToolBar
{
    private static final long serialVersionUID = 1L;

    public VTKViewPointToolbar(vtkPanel panel)
    {
        ViewButtons vbs = new ViewButtons(panel, ViewButtons.Z_IS_UP);
        JComponent[] bs = vbs.getButtons();
        vbs.getPopupMenuButton().setPopupPosition(SwingConstants.SOUTH_WEST);

        for (int i = 0; i < 6; i++)
            add(bs[i]);
        addSeparator();
        for (int i = 0; i < 4; i++)
            add(bs[i + 6]);

        addSeparator();
        add(bs[bs.length - 1]);
    }
}

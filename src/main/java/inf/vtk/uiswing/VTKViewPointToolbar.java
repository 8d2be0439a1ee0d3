package inf.vtk.uiswing;

import javax.swing.JComponent;
import javax.swing.JToolBar;

import vtk.vtkPanel;

public class VTKViewPointToolbar extends JToolBar
{
    private static final long serialVersionUID = 1L;

    public VTKViewPointToolbar(vtkPanel panel)
    {
        ViewButtons vbs = new ViewButtons(panel, 2);
        JComponent[] bs = vbs.getButtons();
        vbs.getPopupMenuButton().setPopupPosition(6);

        for (int i = 0; i < 6; i++)
            add(bs[i]);
        addSeparator();
        for (int i = 0; i < 4; i++)
            add(bs[i + 6]);

        addSeparator();
        add(bs[bs.length - 1]);
    }
}

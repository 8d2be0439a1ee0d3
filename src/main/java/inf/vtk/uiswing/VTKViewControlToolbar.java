/*
 * Toolbar of camera controls for a vtkCanvas. Each control is a ToolbarAction, and its state_ flag
 * decides in addAction whether it becomes a toggle button or a plain push button. Toggle buttons
 * join buttonGroup_, so only one interaction mode is selected at a time. Mode actions replace the
 * canvas interactor's style; push actions change the active camera and re-render. Subclasses can
 * add more controls through the protected addAction.
 */
package inf.vtk.uiswing;

import inf.swing.IcebSwingUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import vtk.vtkCamera;
import vtk.vtkCanvas;
import vtk.vtkInteractorStyleRubberBandZoom;
import vtk.vtkInteractorStyleTrackballActor;
import vtk.vtkInteractorStyleTrackballCamera;

/**
 * A Toolbar with some common camera control buttons for a vtkCanvas.
 *
 */
public class VTKViewControlToolbar extends JToolBar
{
    private static final long serialVersionUID = 1L;

    /**
     * A factor above 1 zooms in; see ZoomFactorAction for how it is applied.
     */
    class In extends ZoomFactorAction
    {
        private static final long serialVersionUID = 1L;

        public In()
        {
            super("Zoom in", "zoomIn", 1.2);
        }
    }

    class MoveActorAction extends ToolbarAction
    {
        private static final long serialVersionUID = 1L;

        MoveActorAction()
        {
            super("Move", null, true);
        }

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            vtkCanvas_.getRenderWindowInteractor().SetInteractorStyle(
                    new vtkInteractorStyleTrackballActor());
        }
    }

    class Out extends ZoomFactorAction
    {
        private static final long serialVersionUID = 1L;

        public Out()
        {
            super("Zoom out", "zoomOut", 0.8);
        }
    }

    class ResetViewAction extends ToolbarAction
    {
        private static final long serialVersionUID = 1L;

        ResetViewAction()
        {
            super("Reset view", "zoomAll", false);
        }

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            vtkCanvas_.resetCamera();
            vtkCanvas_.Render();
        }
    }

    class RubberZoomAction extends ToolbarAction
    {
        private static final long serialVersionUID = 1L;

        RubberZoomAction()
        {
            super("Rubber zoom", "zoomWindow", true);
        }

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            vtkCanvas_.getRenderWindowInteractor().SetInteractorStyle(
                    new vtkInteractorStyleRubberBandZoom());
        }
    }

    class ZoomAction extends ToolbarAction
    {
        private static final long serialVersionUID = 1L;

        ZoomAction()
        {
            super("Camera", "zoomOrbit", true);
        }

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            vtkCanvas_.getRenderWindowInteractor().SetInteractorStyle(
                    new vtkInteractorStyleTrackballCamera());
        }
    }

    abstract class ZoomFactorAction extends ToolbarAction
    {
        private static final long serialVersionUID = 1L;

        private double zoomFactor_;

        public ZoomFactorAction(String name, String imageName, double zoomFactor)
        {
            super(name, imageName, false);
            zoomFactor_ = zoomFactor;
        }

        /**
         * With parallel projection the scale is divided by the factor: 1.2 shrinks it to about
         * 0.83 of its value (zoom in), and 0.8 grows it 1.25 times (zoom out). With perspective,
         * Dolly moves the camera toward the focal point for factors above 1. The clipping range is
         * then reset so geometry the camera has moved closer to is not clipped.
         */
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            vtkCamera cam = vtkCanvas_.GetRenderer().GetActiveCamera();
            if (cam.GetParallelProjection() == 1)
            {
                cam.SetParallelScale(cam.GetParallelScale() / zoomFactor_);
            }
            else
            {
                cam.Dolly(zoomFactor_);
                vtkCanvas_.resetCameraClippingRange();
            }
            vtkCanvas_.Render();
        }
    }

    protected abstract class ToolbarAction extends AbstractAction
    {
        private static final long serialVersionUID = 1L;

        /**
         * True makes the action a mutually exclusive mode toggle; false makes it a one-shot push
         * button.
         */
        boolean state_;

        public ToolbarAction(String name, String imageName, boolean state)
        {
            super(name, IcebSwingUtils.getIcon("icons/" + imageName + ".gif"));
            state_ = state;
        }
    }

    /**
     * Holds only the toggle buttons, so selecting one mode deselects the others.
     */
    ButtonGroup buttonGroup_ = new ButtonGroup();

    protected vtkCanvas vtkCanvas_;

    public VTKViewControlToolbar(vtkCanvas vtkCanvas)
    {
        vtkCanvas_ = vtkCanvas;
        addAction(new ZoomAction());
        addAction(new RubberZoomAction());
        addSeparator();
        addAction(new In());
        addAction(new Out());
        addAction(new ResetViewAction());
    }

    protected void addAction(ToolbarAction toolbarAction)
    {
        AbstractButton button;
        // Of the toggles, only the camera-mode button starts selected. setSelected fires no action
        // event, so the interactor's style is not changed at construction.
        if (toolbarAction.state_)
        {
            JToggleButton toggleButton = new JToggleButton(toolbarAction);
            if (toolbarAction instanceof ZoomAction)
                toggleButton.setSelected(true);
            buttonGroup_.add(toggleButton);
            add(button = toggleButton);
        }
        else
        {
            add(button = new JButton(toolbarAction));
        }
        // Buttons that got an icon show only the icon, without the action name as text.
        if (button.getIcon() != null)
            button.setText("");
    }

    public ButtonGroup getButtonGroup()
    {
        return buttonGroup_;
    }
}

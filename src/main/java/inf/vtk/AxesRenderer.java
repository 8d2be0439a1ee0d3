/*
 * Draws a small axes marker over a vtkPanel, using a second render-window layer. That layer has
 * its own non-interactive renderer and parallel-projection camera, and it holds an AxesActor. On
 * every StartEvent of the main renderer, syncCameras copies the main camera's view direction and
 * up vector onto the axes camera and keeps the same distance. This way the axes turn with the
 * scene but keep their size. It also puts a 75-pixel square viewport in the lower-left corner.
 * Showing or hiding adds or removes the renderer from the window.
 */
package inf.vtk;

import java.awt.Dimension;

import vtk.vtkCamera;
import vtk.vtkCoordinate;
import vtk.vtkPanel;
import vtk.vtkRenderWindow;
import vtk.vtkRenderer;

public class AxesRenderer
{
	private vtkCamera axesCamera_ = new vtkCamera();
	private vtkRenderer axesRenderer_ = new vtkRenderer();
	private int axesViewportSize_ = 75;
	private vtkCoordinate coordinate_ = new vtkCoordinate();
	private vtkPanel panel_;
	private boolean visible_;

	public AxesRenderer(vtkPanel panel) {
		vtkRenderWindow renwin = panel.GetRenderWindow();
		panel_ = panel;
		axesCamera_.ParallelProjectionOn();
		axesRenderer_.InteractiveOff();
		axesRenderer_.SetActiveCamera(axesCamera_);
		axesRenderer_.SetLayer(1);
		// Two layers let layer 1, the axes, draw over the main scene.
		renwin.SetNumberOfLayers(2);
		// visible_ starts false, so this call really adds the renderer to the window.
		setVisible(true);
		new AxesActor().addToRenderer(axesRenderer_);
		axesRenderer_.ResetCamera();
        // VTK calls syncCameras by its name, so renaming that method breaks the link.
        panel_.GetRenderer().AddObserver("StartEvent", this, "syncCameras");
	}
    
    private void adjustViewport() {
        Dimension panelSize = panel_.getSize();
        coordinate_.SetCoordinateSystemToWorld();
        coordinate_.SetValue(0.0, 0.0, 0.0);
        int[] origin = coordinate_.GetComputedDisplayValue(panel_.GetRenderer());

        // A panel with no size yet, before layout, keeps the previous viewport.
        if (panelSize.width > 0 && panelSize.height > 0) {
            // The viewport uses window fractions; a 750-pixel-wide panel gives 75/750 = 0.1.
            double sizeX = (double) axesViewportSize_ / panelSize.width;
            double sizeY = (double) axesViewportSize_ / panelSize.height;
            double originX = (double) origin[0] / panelSize.width;
            double originY = (double) origin[1] / panelSize.height;
            double x = originX - 0.5 * sizeX;
            double y = originY - 0.5 * sizeY;

            // Place the axes at the lower left corner
            y = 0.0;
            x = 0.0;
            if (x < 0.0 || x + sizeX > 1.0 || y < 0.0 || y + sizeY > 1.0)
            {
                x = y = 0.0;
            }

            axesRenderer_.SetViewport(x, y, x + sizeX, y + sizeY);
        }
    }

	public boolean isVisible() {
		return visible_;
	}

	public void setVisible(boolean b) {
		if (b != visible_) {
			if (b)
				panel_.GetRenderWindow().AddRenderer(axesRenderer_);
			else
				panel_.GetRenderWindow().RemoveRenderer(axesRenderer_);
			visible_ = b;
		}
	}
	
    void syncCameras() {
        // Skipped while hidden or before the panel has a native window.
        if (!visible_ || !panel_.isWindowSet())
            return;

        // Synchronize the orientation only so that the axis cube
        // always keeps the same size and doesn't get clipped
        vtkCamera cam = panel_.GetRenderer().GetActiveCamera();
        double[] proj = cam.GetDirectionOfProjection();

        // Get the actual axes bounds
        double[] bnds = axesRenderer_.ComputeVisiblePropBounds();
        double[] pos = axesCamera_.GetPosition();
        double pz = pos[2];
        // The axes camera's distance from the origin, kept so the view does not zoom.
        double d = Math.sqrt(pos[0]*pos[0]+pos[1]*pos[1]+pz*pz);
        double dproj = Math.sqrt(proj[0]*proj[0]+proj[1]*proj[1]+proj[2]*proj[2]);

        adjustViewport();


        // Fits the camera to the axes bounds; the position set below then replaces the direction.
        axesRenderer_.ResetCamera(bnds[0], bnds[1], bnds[2], bnds[3], bnds[4], bnds[5]);
        axesCamera_.SetViewUp(cam.GetViewUp());
        // center its position at the origin
        axesCamera_.SetFocalPoint(0.0, 0.0, 0.0);
        // keep the current distance, looking along the main camera's direction
        axesCamera_.SetPosition(-d * proj[0] / dproj, -d * proj[1] / dproj, -d * proj[2] / dproj);

        // Moving the camera invalidates the clipping planes, so they are computed again.
        axesRenderer_.ResetCameraClippingRange();
    }
}

package inf.vtk;

/**
 * An interface for observing VTK canvases.
 *
 */
public interface VTKCanvasObserver {

	/**
	 * Notifies observer immediately before a render pass.
	 * @param canvas canvas
	 */
	void preRender(VTKCanvas canvas);
	
	/**
	 * Notifies observer immediately after a render pass.
	 * @param canvas canvas
	 */
	void postRender(VTKCanvas canvas);
	
}

/*
 * Records the canvases a pipeline has been added to, so that render and resetView reach each of
 * them, and hooks PreRenderable pipelines into each canvas renderer's StartEvent. addToCanvas,
 * render and resetView synchronize on this manager.
 */
package inf.vtk.pm;

import inf.vtk.IVTKCanvas;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Keeps track of the renderable canvases a pipeline has been added to.
 */
class CanvasManager {
	/**
	 * Calls <code>preRender()</code> of a PreRenderable
	 * and reports failures instead of propagating them.
	 */
	private static
	class PreRenderWrapper {
		private final PreRenderable preRenderable_;
		public
		PreRenderWrapper(PreRenderable preRenderable) {
			preRenderable_ = preRenderable;
		}
		public
		void preRender() {
			try {
				preRenderable_.preRender();
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	private final Set<IVTKCanvas> canvases_ = new HashSet<IVTKCanvas>();
synchronized
void addToCanvas(Pipeline p, IVTKCanvas c) {
	if (p instanceof PreRenderable) {
		// The wrapper catches anything preRender throws, so a failure is printed instead of
		// escaping the renderer's callback.
		c.getRenderer().AddObserver("StartEvent", new PreRenderWrapper((PreRenderable)p), "preRender");
	}
	canvases_.add(c);
}
Set<IVTKCanvas> getCanvases()
{ return canvases_; }
synchronized
void render() {
	for (Iterator<IVTKCanvas> iter = canvases_.iterator(); iter.hasNext();) {
		try {
			// A failure on one canvas is printed and the loop goes on to the next canvas.
			iter.next().render();
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
synchronized
void resetView() {
	for (Iterator<IVTKCanvas> iter = canvases_.iterator(); iter.hasNext();) {
		iter.next().resetView();
	}
}
}

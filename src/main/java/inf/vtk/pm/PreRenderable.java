package inf.vtk.pm;

/**
 * PipelineCollection.preRender calls this on each part that implements it. Parts without it are
 * skipped, so nothing here is required.
 */
public interface PreRenderable {

	/**
	 * Notifies that a rendering is about to take place. 
	 * 
	 * <p>
	 * 	This method might be called before every rendering. Implementers must ensure that calling
	 * 	this method does not carry a substantial overhead so that it can be used every time a new
	 * 	rendering is carried out.
	 * 	For instance, the method can be used to check whether some preconditions can be relaxed and 
	 *  it is possible to use a lighter and faster technique. This decision has to be done quickly so
	 *  that the responsiveness of the user interface is not negatively affected.
	 * </p>
	 * 
	 */
	public void preRender();
	
}

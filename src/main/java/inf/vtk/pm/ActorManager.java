package inf.vtk.pm;

import inf.vtk.IVTKCanvas;
import inf.vtk.VTKConvert;

import java.util.HashMap;
import java.util.Map;

import vtk.vtkActor;
import vtk.vtkProp;
import vtk.vtkRenderer;

/**
 * Used to provide additional functionality to actors used
 * in pipelines. Subclasses must implement <code>canRender()</code>.
 */
public abstract
class ActorManager
extends PropertyChangeEventSourceImpl {

	public static final String PROP_VISIBLE = "ActorManager.visible";

	private vtkProp actor_;

	/**
	 * Whether this actor should be rendered.
	 */
	private boolean visible_ = true;

	/**
	 * The tags of the render observers, by canvas.
	 */
	private final Map<IVTKCanvas, Integer> observers_ = new HashMap<IVTKCanvas, Integer>();

/**
 * @param	<tt>prop</tt>
 *			non-nullable.
 */

public
ActorManager(vtkProp prop) {

	if (prop == null) throw new IllegalArgumentException();

	actor_ = prop;
	// Actors start hidden; update() shows them only once willRender() holds at a render start.
	actor_.VisibilityOff();
}
public
void addToCanvas(IVTKCanvas c) {
	vtkRenderer r = c.getRenderer();
	r.AddActor(actor_);
	// There is one StartEvent observer per canvas: adding to the same canvas again replaces and
	// removes the earlier observer tag.
	Integer old = observers_.put(c, r.AddObserver("StartEvent", this, "update"));
	if (old != null) r.RemoveObserver(old);
}
/** Returns whether the actor managed by this object is ready to
 * be rendered. */

public abstract
boolean canRender();
public
vtkProp getActor()
{ return actor_; }
public
vtkActor getCastedActor()
{ return (vtkActor)actor_; }
/**
 * Is true if the actor managed by this object <i>should</i> be rendered.
 * @see  willRender()
 */

public
boolean isVisible() {
	return visible_;
}
/**
 * Sets the visibility of this actor and fires a property change event.
 * Note that this value does not necessarily reflect
 * whether the actor is in fact rendered.
 */

public
void setVisible(boolean visible){
	boolean oldValue = visible_;
	// Only the flag changes here; the VTK visibility follows at the next StartEvent through
	// update().
	visible_ = visible;
	firePropertyChange(PROP_VISIBLE, new Boolean(oldValue), new Boolean(visible_));
}
/** Used by the renderer to lazily update the visibility
 * of the actor. */

public
void update() {
	// SetVisibility needs an int
	actor_.SetVisibility(VTKConvert.convert(willRender()));
}
/**
 * Returns <code>isVisible() && canRender()</code>.
 */
public
boolean willRender()
{ return visible_ && canRender(); }
/**
 * Removes the actor from the renderer associated with the given canvas.
 */

public
void removeFromCanvas(IVTKCanvas c) {
	vtkRenderer r = c.getRenderer();
	r.RemoveActor(actor_);
	// A canvas that was never added has no tag; then only RemoveActor is called.
	Integer tag = observers_.remove(c);
	if (tag != null) r.RemoveObserver(tag);
}
}

package inf.vtk.pm;

import inf.vtk.IVTKCanvas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Logger;

import vtk.vtkActor;

/**
 * Framework for defining common methods of VTK actor managers
 * and pipeline management and for maintaining a list of actor managers.
 * 
 * <p>The pipeline is built in <code>updatePipeline()</code>, and the
 * actors are added to a canvas in
 * <code>addToCanvas(IVTKCanvas)</code>.
 */
public abstract
class AbstractPipeline
extends PropertyChangeEventSourceImpl
implements	Pipeline {

	/**
	 * Forwards the property change events of the data provider
	 * and updates the actor visibility if the model changes.
	 */

	private
	class DataProviderPropertyChangeListener
	implements PropertyChangeListener {

		/**
		 * "Model" events also update the actor visibility.
		 */

		public
		void propertyChange(PropertyChangeEvent evt) {
			// A new model can change providesData(), so each actor's visibility is recomputed
			// before the event is passed on.
			if ("Model".equals(evt.getPropertyName())) {
				actorManagers_.updateActorVisibility();
			}
			// The event is fired again from the pipeline, so pipeline listeners see provider
			// events without subscribing to each provider.
			AbstractPipeline.this.firePropertyChange(evt);
		}
	}

	/**
	 * Currently known actor managers.
	 */

	private final ActorManagerCollection actorManagers_ = new ActorManagerCollection();

	/**
	 * Maintains a list of the canvases this pipeline is added to and
	 * redirects render requests.
	 */

	private final CanvasManager canvasManager_ = new CanvasManager();

	// The first data provider is the default provider....
	private DataProvider dataProvider_ = getDefaultDataProvider();

	/**
	 * We need a single listener object for all data providers.
	 */

	private final DataProviderPropertyChangeListener listeners_ = new DataProviderPropertyChangeListener();

	/**
	 * Models for which there is no known adapter type raise an error.
	 */

	private boolean noAdapterIsError_ = true;

protected
AbstractPipeline() {
	Logger.getLogger(getClass().getName()).finer("New pipeline: " + this);
}
/**
 * Adds the actors provided by this pipeline
 * to the given scene.
 */

public final
void addToCanvas(IVTKCanvas c) {
	// Only vtkActor props get scalar interpolation before color mapping; other vtkProp kinds are
	// left as they are.
	for (ActorManager am: getActorManagers()) {
		if (am.getActor() instanceof vtkActor) {
			vtkActor a = (vtkActor)am.getActor();
			a.GetMapper().InterpolateScalarsBeforeMappingOn();
		}
	}
	// Actors are attached first; then the canvas is recorded so that render() and resetView()
	// reach it.
	actorManagers_.addToCanvas(c);
	canvasManager_.addToCanvas(this, c);
}
/**
 * Returns an actor manager if it exists, null otherwise.
 * @param  <tt>name</tt>
 *			nonnull
 */

public final
ActorManager getActorManager(String name) {
	return actorManagers_.getActorManager(name);
}
/**
 * Returns a list of the actor managers maintained
 * by this pipeline.
 */

public final
List<ActorManager> getActorManagers() {
	return actorManagers_.getActorManagers();
}
/**
 * @see #getActorManagers
 */

public final
List<String> getActorNames() {
	return actorManagers_.getActorNames();
}
/** Subclasses have to return the type to which arbitrary models
* will be adapted if necessary.
* @see  #setModel(Object)
*/

protected
abstract
Class<? extends DataProvider> getAdapterType();
/**
 * Used by the pipeline adapter factory.
 */

CanvasManager getCanvasManager() {
	return canvasManager_;
}
/**
 * Returns the current data provider used by this pipeline.
 */

public
DataProvider getDataProvider() {
	return dataProvider_;
}
/**
* Provides the data provider that is used if no model is set.
*/

protected
abstract
DataProvider getDefaultDataProvider();
/** Simple pass-through to the internal data provider. */

public
Object getModel() {
	return dataProvider_.getModel();
}
public
void printActorManagersState() {
	for (String name: actorManagers_.getActorNames()) {
		ActorManager am = actorManagers_.getActorManager(name);
		System.out.println(name + ": canRender=" + am.canRender()
			+ " isVisible=" + am.isVisible());
	}
}
/**
 * Registers an actor manager under the given name.
 * 
 * @param	<tt>name</tt>
 *			<tt>am</tt>
 */

protected final
void registerAM(String name, ActorManager am) {
	actorManagers_.put(name, am);
}
public final
void render() {
	canvasManager_.render();
}
/** Resizes the renderable canvases to show the whole scene.
 * @see  IVTKCanvas#resetView
 */

public final
void resetView() {
	canvasManager_.resetView();
}
/** Simple pass-through to the internal data provider
 * if the new model is not the old model.
 *
 * <p>If <code>model</code> has the same class as the old model,
 * no data provider switch is required. Note that their
 * contents can still differ. Otherwise a new data provider is
 * obtained from the adapter manager and the pipeline is updated.
 */

public
void setModel(Object model) {
	Object oldModel = getModel();
	// This is an identity comparison: passing the same instance again does nothing, even if its
	// contents have changed.
	if (model != oldModel) {
		DataProvider oldDataProvider = dataProvider_;
		// The data provider must free the previous model
		if (dataProvider_.getModel() != null) {
			// The old provider releases its model before it may be replaced below.
			dataProvider_.releaseModel();
		}
		if (model == null) {
			// The default provider gets no listener on this path, so its events are not forwarded.
			dataProvider_.removePropertyChangeListener(listeners_);
			dataProvider_ = getDefaultDataProvider();
		}
		else if (oldModel == null || model.getClass() != oldModel.getClass()) {
			dataProvider_.removePropertyChangeListener(listeners_);
			dataProvider_ = AdapterManager.getInstance().getAdapter(
				model.getClass(),
				getAdapterType()
			);
			// If no adapter is found, an Error is thrown unless setNoAdapterIsError(false) was
			// called. In that case the default provider is used, and unlike the null-model path it
			// gets the listener.
			if (dataProvider_ == null) {
				if (noAdapterIsError_) {
					String msg = "No adapter from " + model.getClass().getName() + " to " + this.getClass().getName() + " found."
						+ " Make sure that you registered your adapter!";
					throw new Error(msg);
				}
				else {
					dataProvider_ = getDefaultDataProvider();
				}
			}
			dataProvider_.addPropertyChangeListener(listeners_);
		}
		else {
			assert model.getClass() == oldModel.getClass();
		}
		// The model is set after the listener is attached, so a provider that fires "Model" also
		// updates this pipeline's actor visibility.
		dataProvider_.setModel(model);
		// The VTK inputs are rewired only when the provider object changed; same-class models
		// reuse the existing connections.
		if (oldDataProvider != dataProvider_) {
			// Data provider has changed, therefore
			// VTK objects must be reinstalled.
			updatePipeline();
		}
	}
}
/**
 * Specifies the behavior if no data provider
 * can be found in the adapter manager. If the parameter is <code>true</code>
 * (the default), an error is thrown. Otherwise, the default data provider
 * is used.
 */

void setNoAdapterIsError(boolean b) {
	noAdapterIsError_ = b;
}
/**
 * Connects the VTK objects of this pipeline to the current data provider.
 * <p>This function is called if the internal data provider changes
 * while receiving model changes.
 */

protected
abstract
void updatePipeline();
}

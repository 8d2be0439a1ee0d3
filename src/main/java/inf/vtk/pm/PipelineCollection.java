package inf.vtk.pm;

import inf.vtk.IVTKCanvas;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * A pipeline that delegates to a collection of other pipelines.
 * 
 * <p>
 *     There is only one CanvasManager in charge of rendering actors from all the pipelines in the collection.
 * </p>
 *
 */
public class PipelineCollection implements Pipeline, PreRenderable {
	 
	
	/** In charge or rendering actors */
	private CanvasManager canvasManager_ = new CanvasManager();
	
	/** The values for the DataProviders through which we delegate */
	private Object model_;
	
	/** The pipelines that compose the collection. */
	private Map<String, Pipeline> pipelines_ = new HashMap<String, Pipeline>();
	
	
	/** 
	 * Notifies property changes. 
	 */
	private PropertyChangeSupport propertyChangeSupport_ = new PropertyChangeSupport(this);


	public PipelineCollection() {
		// Empty
	}
	
	
	/**
	 * Creates a pipeline collection from a pipeline factory which can provide parts by name.
	 * Then the PipelineFactory can be asked for all the parts and they can be assembled to form
	 * a PipelineCollection.
	 */
	public PipelineCollection(PipelineFactory pf) {
		// Names come from a Set, so addPart never sees a duplicate here. getPipeline may still
		// throw IllegalArgumentException for a name it lists.
		for (String pn : pf.getPipelineNames()) {
			addPart(pn, pf.getPipeline(pn));
		}
	}
	
	

	/** 
	 * Adds a new pipeline to the collection.
	 * @param name	Name to assign to this part. It must be unique in the collection.
	 * @param part	The part to be added.
	 * @throws IllegalArgumentException	If the name is already given to another part.
	 */
	public void addPart(String name, Pipeline part) {
		// Checked before put because HashMap.put would otherwise silently replace the earlier part
		// under the same name.
		if (pipelines_.containsKey(name)) throw new IllegalArgumentException("Name for part already in use (" + name + ")");
		pipelines_.put(name, part);
	}
	

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport_.addPropertyChangeListener(listener);
	}

	
	/**
	 * add the actors of the different pipelines to the canvas. 
	 */
	public void addToCanvas(IVTKCanvas c) {
		// One canvas manager for the whole collection is registered first. Each part then adds its
		// own actors to the same canvas.
		canvasManager_.addToCanvas(this, c);
		for (Pipeline p : pipelines_.values()) {
			p.addToCanvas(c);
		}
	}


	/**
	 * Names are hierarchical. E.g., "pipline1.opaqueActor" wpuld look for the "pipeline1"
	 * delegate and would ask it for "opaqueActor"
	 */
	public ActorManager getActorManager(String name) {
		ActorManager am = null;
		// Splits at the first dot only: "a.b.c" looks up part "a" and asks it for "b.c". A name
		// with no dot or an unknown part yields null. A part whose name contains a dot can never
		// be reached this way.
		int idx = name.indexOf('.');
		if (idx != -1) {
			String pipelineName = name.substring(0, idx);
			String actorName = name.substring(idx + 1, name.length());
			Pipeline p = pipelines_.get(pipelineName); 
			if (p != null) {
				am = p.getActorManager(actorName);
			}
		}
		return am;
	}


	public List<ActorManager> getActorManagers() {
		List<ActorManager> ret = new LinkedList<ActorManager>();
		for (Pipeline p : pipelines_.values()) {
			ret.addAll(p.getActorManagers());
		}
		return ret;
	}
	
	
	/**
	 * Returns the actor names of all the pipelines in this collection as a hierarchical name.
	 */
	public List<String> getActorNames() {
		List<String> actorNames = new LinkedList<String>();
		// Builds the same "part.actor" form that getActorManager splits. Order follows HashMap
		// iteration, so it is unspecified.
		for (String pn : pipelines_.keySet()) {
			Pipeline p = pipelines_.get(pn);
			for (String pan : p.getActorNames()) {
				actorNames.add(pn + "." + pan);
			}
		}
		return actorNames;
	}

	
	CanvasManager getCanvasManager() {
		return canvasManager_;
	}


	public Object getModel() {
		return model_;
	}
	
	
	/**
	 * Returns the pipeline with the given name, or null if there is no part with that name in the collection.
	 */
	public Pipeline getPart(String name) {
		return pipelines_.get(name);
	}
	
	
	/**
	 * Returns the names of the parts in this collection.
	 */
	public Set<String> getPartNames() {
		// This is the live key view of the map, so removing a name through it removes that part.
		return pipelines_.keySet();
	}
	
	
	/**
	 * Returns the parts in the collection.
	 */
	public List<Pipeline> getParts() {
		// Copied, so changes to the returned list do not affect the collection.
		return new LinkedList<Pipeline>(pipelines_.values());
	}

	
	
	/** 
	 * If any of the delegate pipelines is PreRenderable, we delegate call to it.
	 */
	public void preRender() {
		for (Pipeline p : pipelines_.values()) {
			if (p instanceof PreRenderable) {
				((PreRenderable)p).preRender();
			}
		}
	}

	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport_.removePropertyChangeListener(listener);
	}

	
	public void render() {
		canvasManager_.render();
	}

	
	/**
	 * All the parts in the collection are reset.
	 */
	public void reset() {
		for (Pipeline p : pipelines_.values()) {
			p.reset();
		}
	}
	
	
	public void resetView() {
		canvasManager_.resetView();
	}

	
	/**
	 * Sets the model for all the pipelines in the collection.
	 * @see Pipeline#setModel(Object)
	 */
	public void setModel(Object model) {
		// Compared by identity, so an equal but distinct model still reaches every part.
		// PropertyChangeSupport drops the event when old and new are equal and non-null. The event
		// fires only after all parts have the new model.
		if (model != model_) {
			Object oldModel = model_;
			model_ = model; 
			for (Pipeline p : pipelines_.values()) {
				p.setModel(model);
			}
			propertyChangeSupport_.firePropertyChange("Model", oldModel, model_);
		}
	}
	
}

package inf.vtk.pm;

import vtk.vtkAlgorithmOutput;
import vtk.vtkPolyData;
import vtk.vtkTrivialProducer;

/**
 * Base class for data provider implementations. Dataproviders and pipelines
 * are closely related; the first provides data that the latter uses to
 * create renderable objects.
 */
public abstract
class AbstractDataProvider
extends PropertyChangeEventSourceImpl
implements DataProvider {

	/**
	 * The object this data provider provides data for.
	 */
	private Object model_;

/**
 * Creates a vtkAlgorithmOutput closed by a vtkTrivialProducer with the
 * given vtkPolyData object as fixed input.
 */
public static
vtkAlgorithmOutput toOutput(vtkPolyData pd) {
	// The producer hands out the given polydata as it is, so the returned port yields this same
	// object until the producer gets a different output.
	vtkTrivialProducer p = new vtkTrivialProducer();
	p.SetOutput(pd);
	return p.GetOutputPort();
}

/** Returns the object this data provider provides data for. */

public final
Object getModel() {
	return model_;
}
/** Stores the given model, clears the cache and fires a
 * "Model" property change event unless both the old and the
 * new model are <code>null</code>.
 */

public
void setModel(Object model) {
	Object oldModel = model_;
	model_ = model;
	// The cache belongs to the previous model, so it is cleared before listeners hear of the
	// change and read fresh data.
	clearCache();
	// Fire unless both models are null
	if (oldModel != null || model_ != null) {
		firePropertyChange("Model", oldModel, model_);
	}
}
}

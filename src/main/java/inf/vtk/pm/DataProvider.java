package inf.vtk.pm;

/**
 * Accesses the user data object (the model) and provides the data
 * that a pipeline renders.
 * 
 * <p>Implementations that are registered with the AdapterManager
 * declare the type of model they accept using the named constant
 * 'MODEL_TYPE'.
 */
public
interface DataProvider
extends PropertyChangeEventSource {



/**
 * Returns the object whose properties this data
 * provider can provide to the pipeline.
 */

Object getModel();
/** Returns the minimum and maximum xyz coordinates.
 */

double[] getModelBounds();
/**
 * Tells whether this object has at least some information to be
 * displayed.
 */

boolean providesData();
/** Releases the currently installed model.
 */

void releaseModel();
/**
 * Stores a reference to the given model.
 */
void setModel(Object o);

}

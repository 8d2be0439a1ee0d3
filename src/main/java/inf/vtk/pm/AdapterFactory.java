package inf.vtk.pm;

/**
 * Has to be implemented by adapters to indicate that they
 * can create the stated adapter type. See AdapterManager
 * for additional details.
 */
public
interface AdapterFactory {
	/**
	 * Creates a new adapter.
	 */
	DataProvider createAdapter();
}

package inf.vtk.pm;

/** Creates adapters using the public default constructor
 * of the given data provider type.
 */
public
class DefaultAdapterFactory
implements AdapterFactory {
private Class<? extends DataProvider> adapterType_;
public
DefaultAdapterFactory(Class<? extends DataProvider> dpType){
	adapterType_ = dpType;
}
public
DataProvider createAdapter(){
	try {
		// Needs an accessible no-arg constructor; any failure, including one thrown by that
		// constructor, is rethrown as an Error.
		return adapterType_.newInstance();
	}
	catch(Exception e){
		throw new Error(e);
	}
}
public
String toString()
{ return DefaultAdapterFactory.class.getName() + " for type \"" + adapterType_.getName() + "\""; }
}

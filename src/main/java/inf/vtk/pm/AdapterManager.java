package inf.vtk.pm;

import inf.util.Pair;
import inf.util.SimplePackageLister;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Keeps track of the adapters that can be employed by the framework.
 * <p>The simplest way to register adapters is to call the public method
 * <code>registerPackage(String)</code>.
 * 
 * <p>To register an adapter class, the following precontions have to be met:
 * <ul>
 * <li>It must not be <code>abstract</code> and must not be a nested class.
 * <li>It must be <code>public</code> unless it is in the same package
 *     as this class.
 * <li>The class must have a public default constructor.
 * <li>It must provide the <i>public static</i> fields
 *     <code>MODEL_TYPE</code> and <code>DATA_PROVIDER_TYPE</code>
 *     (of type <i>Class</i>).
 *     The pipeline with which you want to use the adapter needs to
 *     return the specified <code>DATA_PROVIDER_TYPE</code> from
 *     <code>getAdapterType()</code>.
 *     The parameter <code>MODEL_TYPE</code> represents the application-specific
 *     data object.
 * </ul>
 *
 * <p>If several adapters are registered for the same model and data provider
 * types, the first one registered is kept.
 * 
 * <p>Note that an adapter always also handles subclasses of the given model,
 * even if an adapter factory has not been installed for them.
 * That is, the adapter factory returned for a given model type and a parametrized
 * data provider type may well have been installed for a superclass or
 * -interface of the given model and for the above data provider type.
 */
public
class AdapterManager {
	private static AdapterManager instance_;
		/**
		 * Marks data provider classes that <code>registerPackage</code> skips.
		 */
		public static
		interface NoAutoRegister {}
	public static
	AdapterManager getInstance() {
		if (instance_ == null) {
			// The instance is created on the first call and shared afterwards.
			instance_ = new AdapterManager();
		}
		return instance_;
	}
	/**
	 * The key is the pair (model type, data provider type); lookup matches the data provider type
	 * exactly.
	 */
	private final Map<Pair<Class<?>, Class<?>>, AdapterFactory> factories_ = new HashMap<Pair<Class<?>, Class<?>>,AdapterFactory>();
	private final Set<String> registeredPackages_ = new HashSet<String>();
private
AdapterManager() {
	
}
/**
 * Returns an adapter that can be used with the given pipeline
 * for objects of the given class if such an adapter has been registered.
 * Returns null otherwise.
 * <p>If an interface or superclass of the given class
 * have an associated adapter factory, and if the given class
 * does not, the factory of its superinterface or superclass
 * is returned.
 * If several interfaces can be adapted, the first one wins.
 * Only if no interface yields an adapter, the superclass
 * of the given class will be investigated.
 */
public
DataProvider getAdapter(Class<?> modelType, Class<? extends DataProvider> dataProviderType) {
	AdapterFactory af = getAdapterFactory(modelType, dataProviderType);
	return (af != null) ? af.createAdapter(): null;
}
private
AdapterFactory getAdapterFactory(Class<?> modelType, Class<? extends DataProvider> adapterType) {
	// Lookup order is the exact class, then each direct interface recursively in declaration
	// order, then the superclass. For example, a class with no entry that implements an adapted
	// interface gets that interface's factory before its superclass's. A null type (past Object or
	// an interface) ends the recursion.
	AdapterFactory af = null;
	if (modelType != null) {
		af = factories_.get(new Pair<Class<?>, Class<?>>(modelType, adapterType));
		if (af == null) {
			Class<?>[] ifts = modelType.getInterfaces();
			for (int i = 0; i < ifts.length && af == null; ++i) {
				af = getAdapterFactory(ifts[i], adapterType);
			}
		}
		if (af == null) {
			af = getAdapterFactory(modelType.getSuperclass(), adapterType);
		}
	}
	return af;
}
public
void registerAdapterFactory(Class<?> modelType, Class<? extends DataProvider> dataProviderType, AdapterFactory adapterFactory) {
	Logger.getLogger(getClass().getName()).finest("Registering AdapterFactory for model type \"" + modelType.getName() + "\" and adapter type \"" + dataProviderType.getName() + "\"");
	Pair<Class<?>, Class<?>> key = new Pair<Class<?>, Class<?>>(modelType, dataProviderType);
	// The first registration for a pair wins; later ones are ignored without notice.
	if (!factories_.containsKey(key)) {
		factories_.put(key, adapterFactory);
	}
}
/**
 * Adds the adapters found in the given package to the resources
 * pool. If the package has already been registered,
 * no adapters are added.
 * <p>Adapter implementations that implement the interface
 * <code>NoAutoRegister</code> are excluded.
 */

@SuppressWarnings("unchecked")
public
void registerPackage(String pkgName) {

	Logger.getLogger(getClass().getName()).finer(
		"Adding adapters found in package \"" + pkgName + "\"");

	if (!registeredPackages_.contains(pkgName)) {
		List<String> clsNames = (new SimplePackageLister()).list(pkgName);
		// An empty listing falls back to this fixed list of class names, whatever pkgName was.
		if (clsNames.size() == 0) {
			// Fallback list of known adapter classes
			try {
				clsNames.add("inf.minife.vtk.pm.MFCurvesDP");
				clsNames.add("inf.minife.vtk.pm.MFDataProvider");
				clsNames.add("inf.minife.vtk.pm.MFElement0DDP");
				clsNames.add("inf.minife.vtk.pm.MFElementsDP");
				clsNames.add("inf.minife.vtk.pm.MFLineElementsDP");
				clsNames.add("inf.minife.vtk.pm.MFIDLabelsDP");
				clsNames.add("inf.minife.vtk.pm.MFSolidElementsDP");
				clsNames.add("inf.minife.vtk.pm.MFSymbolsDP");
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The package is marked before its classes are loaded, so an exception thrown below leaves
		// it registered and later calls add nothing.
		registeredPackages_.add(pkgName);
		for (String clsName: clsNames) {
			try {
				Class<? extends DataProvider> dpImplType = (Class<? extends DataProvider>)Class.forName(clsName);
				// The class must be concrete, a DataProvider, not marked NoAutoRegister, and
				// top-level; any other class is skipped silently.
				if ((dpImplType.getModifiers() & Modifier.ABSTRACT) == 0
						&& DataProvider.class.isAssignableFrom(dpImplType)
						&& !NoAutoRegister.class.isAssignableFrom(dpImplType)
						&& dpImplType.getEnclosingClass() == null) {
					// This concrete class has been found as a resource. Register the factory.
					if (AdapterManager.class.getPackage() != dpImplType.getPackage()
						&& ((dpImplType.getModifiers() & Modifier.PUBLIC) == 0)) {
							throw new IllegalArgumentException("Class \"" 
								+ dpImplType.getName()
								+ "\" is not accessible (make it public)");
					}
					//
					//	Check whether it has a default constructor
					try {
						// getConstructor() finds only a public no-arg constructor, which
						// DefaultAdapterFactory needs for newInstance().
						dpImplType.getConstructor();
					}
					catch (Exception e) {
						throw new IllegalArgumentException("Class \"" 
							+ dpImplType.getName()
							+ "\" does not have a public default constructor");
					}
					/*
					 *	Get the MODEL_TYPE and the DATA_PROVIDER_TYPE.
					 *	The constants may be inherited from any of the
					 *	interfaces of dpImplType.
					 */
					Class<? extends Object> modelType;
					try {
						// getField also finds public static fields inherited from interfaces, so
						// MODEL_TYPE may live on a superinterface; get(null) reads the static
						// value.
						modelType = (Class<Object>)dpImplType.getField("MODEL_TYPE")
						.get(null);
					}
					catch (NoSuchFieldException e) {
						throw new Error("Interface \"" + dpImplType.getName()
							+ "\" must define field \"public static final Class MODEL_TYPE = ...;\"");
					}
					Class<? extends DataProvider> dpBaseType;
					try {
						// The factory is keyed by DATA_PROVIDER_TYPE rather than by dpImplType, so
						// pipelines find it through getAdapterType().
						dpBaseType = (Class<? extends DataProvider>)dpImplType.getField("DATA_PROVIDER_TYPE").get(null);
					}
					catch (NoSuchFieldException e) {
						throw new Error("A superinterface of  \"" + dpImplType.getName()
							+ " must define static \"public static final Class DATA_PROVIDER_TYPE = ...;\"");
					}
					/*
					 * Register a factory that creates instances of dpImplType.
					 */
					registerAdapterFactory(modelType, dpBaseType, new DefaultAdapterFactory(dpImplType));
				}
			}
			catch (IllegalAccessException e) {
				// Access failures become an Error; classes that cannot be found are printed and
				// skipped, and the remaining names are still processed.
				throw new Error(e);
			}
			catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
}

/*
 * Describes a provider of named scalar and vector element data. Callers choose which name is
 * shown, read the value range of that choice, and set a resolution.
 */
package inf.vtk.pm;

import java.util.List;

public interface ElementsDP extends DataProvider {
	public static final String PROP_PROVIDES_DATA = "ElementsDP.providesData";
	/**
	 * These property names are compared by reference in ElementsPipeline, so events must use these
	 * constants.
	 */
	public static final String PROP_DATA_RANGE = "ElementsDP.dataRange";
	public static final String PROP_DATA_NAME = "ElementsDP.dataName";

	List<String> getProvidedScalarData();

	List<String> getProvidedVectorData();

	String getScalarDataName();

	double[] getScalarDataRange();

	String getVectorDataName();

	double[] getVectorDataNormRange();

	boolean providesScalarElementData();

	boolean providesVectorElementData();

	void setResolution(int res);

	void setScalarDataName(String data);

	void setVectorDataName(String data);
}

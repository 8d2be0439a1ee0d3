/*
 * Gives the element adapters their result lists: the scalars "Stress" and "N" and the vector
 * "Displacement", with fixed ranges. Only the scalar name holds state. Setting it fires
 * PROP_DATA_NAME with the old and new names, so listeners can follow, as the scalar bar title does
 * in the pipeline tests. The resolution and vector name setters do nothing.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.ElementsDP;

import java.util.Arrays;
import java.util.List;

/**
 * Base of the tests' element adapters: the scalar results "Stress" and "N".
 */
abstract class TestElementsDP extends TestDP implements ElementsDP {

	private String scalarDataName_ = "Stress";

	public List<String> getProvidedScalarData() {
		return Arrays.asList("Stress", "N");
	}

	public List<String> getProvidedVectorData() {
		return Arrays.asList("Displacement");
	}

	public String getScalarDataName() {
		return scalarDataName_;
	}

	public double[] getScalarDataRange() {
		return new double[] { 0, 3 };
	}

	public String getVectorDataName() {
		return "Displacement";
	}

	public double[] getVectorDataNormRange() {
		return new double[] { 0, 0.015 };
	}

	public void setResolution(int res) {
	}

	public void setScalarDataName(String data) {
		String old = scalarDataName_;
		scalarDataName_ = data;
		firePropertyChange(PROP_DATA_NAME, old, data);
	}

	public void setVectorDataName(String data) {
	}
}

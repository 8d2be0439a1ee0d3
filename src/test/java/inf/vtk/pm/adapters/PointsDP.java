/*
 * Answers every port request of the point-based provider interfaces with the single port inherited
 * from TestDP, so each of these pipelines draws the whole model poly data. Ranges are fixed rather
 * than measured. The scalar range 0..3 covers the Stress values. The load and vector norm range
 * 0..0.015 covers the largest displacement norm, √(0.01² + 0.01²) ≈ 0.0141. Subclasses add only
 * the registration fields for one provider type.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.CurvesDP;
import inf.vtk.pm.Element0DDP;
import inf.vtk.pm.IDLabelsDP;
import inf.vtk.pm.LabelsDP;
import inf.vtk.pm.LocalFrameDP;
import inf.vtk.pm.SymbolsDP;

import vtk.vtkAlgorithmOutput;

/**
 * One adapter class for the pipelines that take the model's points, lines or
 * vectors: the registrations differ only in the data provider type.
 */
abstract class PointsDP extends TestDP implements CurvesDP, Element0DDP, IDLabelsDP, LabelsDP, LocalFrameDP,
		SymbolsDP {

	public vtkAlgorithmOutput getControlsData() {
		return port();
	}

	public vtkAlgorithmOutput getCurveData() {
		return port();
	}

	public vtkAlgorithmOutput getData() {
		return port();
	}

	public vtkAlgorithmOutput getDistributedLoadData() {
		return port();
	}

	public double[] getDistributedLoadValueRange() {
		return new double[] { 0, 0.015 };
	}

	public vtkAlgorithmOutput getEdgeIDLabels() {
		return port();
	}

	public vtkAlgorithmOutput getElementIDLabels() {
		return port();
	}

	public vtkAlgorithmOutput getFaceIDLabels() {
		return port();
	}

	public vtkAlgorithmOutput getLocalFrame() {
		return port();
	}

	/**
	 * 2 is the plate's longer side, from x = 0 to x = 2.
	 */
	public double getModelSize() {
		return 2;
	}

	public vtkAlgorithmOutput getNodeIDLabels() {
		return port();
	}

	public vtkAlgorithmOutput getOutputPort() {
		return port();
	}

	public vtkAlgorithmOutput getPointLoadData() {
		return port();
	}

	public double[] getPointLoadValueRange() {
		return new double[] { 0, 0.015 };
	}

	public vtkAlgorithmOutput getPointMomentData() {
		return port();
	}

	public vtkAlgorithmOutput getRotationalConstraintData() {
		return port();
	}

	public double[] getScalarRange() {
		return new double[] { 0, 3 };
	}

	public vtkAlgorithmOutput getTranslationalConstraintData() {
		return port();
	}

	public double[] getVectorDataNormRange() {
		return new double[] { 0, 0.015 };
	}

	/**
	 * Solution data exists exactly when a model is set.
	 */
	public boolean providesSolutionData() {
		return providesData();
	}

	/**
	 * Does nothing: the port's data does not depend on the displacement scale.
	 */
	public void setDisplacementScale(double displacementScale) {
	}
}

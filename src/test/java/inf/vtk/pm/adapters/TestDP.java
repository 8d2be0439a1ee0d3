package inf.vtk.pm.adapters;

import inf.vtk.pm.AbstractDataProvider;

import vtk.vtkAlgorithmOutput;
import vtk.vtkTrivialProducer;

/**
 * Base of the tests' adapters: hands the model's poly data on through a
 * producer of its own.
 */
abstract class TestDP extends AbstractDataProvider {

	/**
	 * The port stays the same across models; only its output is swapped.
	 */
	private final vtkTrivialProducer producer_ = new vtkTrivialProducer();

	/** Whether scalar and vector element data are provided. */
	public boolean scalars_ = true, vectors_ = true;

	/**
	 * Throws ClassCastException if the model is not a TestModel, and returns null when none is
	 * set.
	 */
	TestModel model() {
		return (TestModel) getModel();
	}

	/**
	 * For TestModel this is x 0..2, y 0..1, z 0..0.
	 */
	public double[] getModelBounds() {
		return model().data_.GetBounds();
	}

	vtkAlgorithmOutput port() {
		return producer_.GetOutputPort();
	}

	public boolean providesData() {
		return getModel() != null;
	}

	public boolean providesScalarElementData() {
		return providesData() && scalars_;
	}

	public boolean providesVectorElementData() {
		return providesData() && vectors_;
	}

	public void releaseModel() {
		setModel(null);
	}

	@Override
	public void setModel(Object model) {
		// On null the producer keeps the last model's data, so port() still serves it after
		// releaseModel().
		if (model != null) {
			// Repointed before the base class takes the model.
			producer_.SetOutput(((TestModel) model).data_);
		}
		super.setModel(model);
	}
}

/*
 * Provides line elements for TestModel. The elements port hands on the model's poly data, and the
 * sections port puts the model's square section into a producer of its own. The producer's output
 * is reset on each request, so it follows the current model.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.LineElementsDP;

import vtk.vtkAlgorithmOutput;
import vtk.vtkTrivialProducer;

public class LineDP extends TestElementsDP implements LineElementsDP {
	public static final Class<?> MODEL_TYPE = TestModel.class;
	public static final Class<?> DATA_PROVIDER_TYPE = LineElementsDP.class;

	private final vtkTrivialProducer sections_ = new vtkTrivialProducer();

	public vtkAlgorithmOutput getLineElementsOutputPort() {
		return port();
	}

	public vtkAlgorithmOutput getSectionsOutputPort() {
		sections_.SetOutput(model().sections_);
		return sections_.GetOutputPort();
	}
}

/*
 * Base for symbol sources that build their own geometry. The constructor registers execute as the
 * programmable source's callback, and execute hands off to the subclass's doExecute. The setters
 * change the shared size and location and call Modified so that the pipeline reruns it.
 */
package inf.vtk.algorithms;

import vtk.vtkAlgorithmOutput;
import vtk.vtkProgrammableSource;

abstract class AbstractSymbolSource extends vtkProgrammableSource implements SymbolSource {

	public AbstractSymbolSource() {
		SetExecuteMethod(this, "execute");
	}

	protected abstract void doExecute();

	protected double size = 1;
	protected double[] location = { 0, 0, 0 };

	public void execute() {
		doExecute();
	}

	public vtkAlgorithmOutput getPolyDataOutput() {
		return GetOutputPort();
	}

	public double getSize() {
		return size;
	}

	public void setLocation(double x, double y, double z) {
		location[0] = x;
		location[1] = y;
		location[2] = z;
		Modified();
	}

	/**
	 * Copies as many values as location holds, which is three, so a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setLocation(double[] l) {
		for (int i = 0; i < location.length; i++) {
			location[i] = l[i];
		}
		Modified();
	}

	public void setSize(double size) {
		this.size = size;
		Modified();
	}

}

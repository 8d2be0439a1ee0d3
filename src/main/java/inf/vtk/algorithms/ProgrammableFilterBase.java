/*
 * Registers execute as the VTK filter callback; execute runs the subclass's doExecute and prints
 * any Throwable instead of letting it propagate.
 */
package inf.vtk.algorithms;

import vtk.vtkProgrammableFilter;

/**
 * A base class for VTK programmable filters.
 */
public abstract class ProgrammableFilterBase extends vtkProgrammableFilter {

	public ProgrammableFilterBase() {
		SetExecuteMethod(this, "execute");
	}

	protected abstract void doExecute();

	public void execute() {
		try {
			doExecute();
		} catch (final Throwable t) {
			t.printStackTrace();
		}
	}

}

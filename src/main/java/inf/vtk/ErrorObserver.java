/*
 * Prints a stack trace naming the watched VTK object's class whenever it raises ErrorEvent.
 */
package inf.vtk;

import vtk.vtkObject;

public class ErrorObserver
{
	private vtkObject object_;
	
	public ErrorObserver(vtkObject object) {
		object.AddObserver("ErrorEvent", this, "errorEvent");
		object_ = object;
	}

	public void errorEvent() {
		new Error(object_.getClass().getName()).printStackTrace();
	}
}

/*
 * Canvas operations: give the renderer, render, and reset the view.
 */
package inf.vtk;

import vtk.vtkRenderer;

public interface IVTKCanvas
{
	vtkRenderer getRenderer();
	void render();
	void resetView();
}

/*
 * Builds a 3D cross from three axis-aligned line segments, each as long as size and all centred on
 * the location.
 */
package inf.vtk.algorithms;

import vtk.vtkCellArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

final class Cross3DSource extends AbstractSymbolSource {

	private final vtkCellArray outCA;

	/**
	 * Cell i joins points 2i and 2i+1, which matches doExecute's order of inserting the x, y and z
	 * endpoint pairs.
	 */
	public Cross3DSource() {
		outCA = new vtkCellArray();
		for (int i = 0; i < 3; i++) {
			outCA.InsertNextCell(2);
			outCA.InsertCellPoint(2 * i);
			outCA.InsertCellPoint(2 * i + 1);
		}
	}

	@Override
	protected void doExecute() {
		// With size 1 at the origin, the x segment runs from (-0.5,0,0) to (0.5,0,0).
		double d = 0.5 * size;
		double lx = location[0], ly = location[1], lz = location[2];
		vtkPolyData outPD = GetPolyDataOutput();
		vtkPoints outPoints = new vtkPoints();
		outPD.SetPoints(outPoints);
		outPD.SetLines(outCA);
		outPoints.InsertNextPoint(lx - d, ly, lz);
		outPoints.InsertNextPoint(lx + d, ly, lz);
		outPoints.InsertNextPoint(lx, ly - d, lz);
		outPoints.InsertNextPoint(lx, ly + d, lz);
		outPoints.InsertNextPoint(lx, ly, lz - d);
		outPoints.InsertNextPoint(lx, ly, lz + d);
	}
}

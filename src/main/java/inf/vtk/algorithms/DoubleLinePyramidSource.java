/*
 * Draws two stacked wireframe pyramids along -x from polylines. The front one has its tip at the
 * location, and the back one has its tip at the front one's base center. A line along the axis
 * joins the back base center to the front tip.
 */
package inf.vtk.algorithms;

import vtk.vtkCellArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

class DoubleLinePyramidSource extends AbstractSymbolSource {

	private final vtkCellArray outCA;

	/**
	 * Cells 1 and 3 close triangles in the xy plane. Cells 2 and 4 begin with an axis segment,
	 * then close triangles in the xz plane: 1→0 for the front pyramid and 6→1 for the back one.
	 */
	public DoubleLinePyramidSource() {
		outCA = new vtkCellArray();
		outCA.InsertNextCell(4);
		outCA.InsertCellPoint(0);
		outCA.InsertCellPoint(3);
		outCA.InsertCellPoint(5);
		outCA.InsertCellPoint(0);
		outCA.InsertNextCell(5);
		outCA.InsertCellPoint(1);
		outCA.InsertCellPoint(0);
		outCA.InsertCellPoint(2);
		outCA.InsertCellPoint(4);
		outCA.InsertCellPoint(0);
		outCA.InsertNextCell(4);
		outCA.InsertCellPoint(1);
		outCA.InsertCellPoint(8);
		outCA.InsertCellPoint(10);
		outCA.InsertCellPoint(1);
		outCA.InsertNextCell(5);
		outCA.InsertCellPoint(6);
		outCA.InsertCellPoint(1);
		outCA.InsertCellPoint(7);
		outCA.InsertCellPoint(9);
		outCA.InsertCellPoint(1);
	}

	@Override
	protected void doExecute() {
		// With size 1, d = 0.25 and h ≈ -0.433. Point 1 at x = h is the front base center and the
		// back tip, and point 6 at x = 2h ≈ -0.866 is the back base center.
		double d = 0.25 * size;
		double h = -size * Math.sin(Math.PI / 3) / 2;
		double lx = location[0], ly = location[1], lz = location[2];
		vtkPolyData outPD = GetPolyDataOutput();
		vtkPoints outPoints = new vtkPoints();
		outPD.SetPoints(outPoints);
		outPD.SetLines(outCA);
		outPoints.InsertNextPoint(lx, ly, lz);
		outPoints.InsertNextPoint(lx + h, ly, lz);
		outPoints.InsertNextPoint(lx + h, ly, lz - d);
		outPoints.InsertNextPoint(lx + h, ly + d, lz);
		outPoints.InsertNextPoint(lx + h, ly, lz + d);
		outPoints.InsertNextPoint(lx + h, ly - d, lz);
		outPoints.InsertNextPoint(lx + 2 * h, ly, lz);
		outPoints.InsertNextPoint(lx + 2 * h, ly, lz - d);
		outPoints.InsertNextPoint(lx + 2 * h, ly + d, lz);
		outPoints.InsertNextPoint(lx + 2 * h, ly, lz + d);
		outPoints.InsertNextPoint(lx + 2 * h, ly - d, lz);
	}

}

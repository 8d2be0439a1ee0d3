package inf.vtk.pm.adapters;

import static inf.vtk.VTKTestBase.array;

import vtk.vtkCellArray;
import vtk.vtkIdTypeArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

/**
 * The tests' model: a 2 x 1 plate on four nodes with two line elements along
 * its lower and right edges. Point data: the scalar "Stress" (0, 1, 2, 3) and
 * the vector "Displacement"; cell data of the two lines and the face: their
 * local y axis, section id and two-valued "N".
 */
public class TestModel implements Structure {

	public final vtkPolyData data_ = new vtkPolyData();

	/** A square section of side 0.2. */
	public final vtkPolyData sections_ = new vtkPolyData();

	public TestModel() {
		vtkPoints pts = new vtkPoints();
		pts.InsertNextPoint(0, 0, 0);
		pts.InsertNextPoint(2, 0, 0);
		pts.InsertNextPoint(2, 1, 0);
		pts.InsertNextPoint(0, 1, 0);
		data_.SetPoints(pts);
		// Two lines of two nodes each: 0-1 along the lower edge, 1-2 along the right edge.
		data_.SetLines(cells(2, 0, 1, 1, 2));
		data_.SetPolys(cells(4, 0, 1, 2, 3));
		data_.GetPointData().SetScalars(array("Stress", 1, 0, 1, 2, 3));
		// Nodes 1, 2 and 3 move by 0.01. Node 2 moves in both x and y, giving the largest norm, ≈
		// 0.0141.
		data_.GetPointData().SetVectors(array("Displacement", 3, 0, 0, 0, 0, 0.01, 0, 0, 0.01, 0.01, 0, 0, 0.01));
		data_.GetCellData().AddArray(array("Y-Axis", 3, 0, 1, 0, -1, 0, 0, 0, 0, 1));
		// Two components per cell: (1,-1), (2,2), (0,0).
		data_.GetCellData().SetScalars(array("N", 2, 1, -1, 2, 2, 0, 0));
		vtkIdTypeArray ids = new vtkIdTypeArray();
		ids.SetName("Realtable IDs");
		// Three zeros, one for each cell, all pointing at the single section.
		for (int i = 0; i < 3; i++) {
			ids.InsertNextValue(0);
		}
		data_.GetCellData().AddArray(ids);

		vtkPoints spts = new vtkPoints();
		spts.InsertNextPoint(-0.1, -0.1, 0);
		spts.InsertNextPoint(0.1, -0.1, 0);
		spts.InsertNextPoint(0.1, 0.1, 0);
		spts.InsertNextPoint(-0.1, 0.1, 0);
		sections_.SetPoints(spts);
		sections_.SetPolys(cells(4, 0, 1, 2, 3));
	}

	/**
	 * The length of ids must be a multiple of size, or the inner loop indexes past the end. For
	 * example, cells(2, 0, 1, 1, 2) yields 0-1 and 1-2.
	 */
	private static vtkCellArray cells(int size, int... ids) {
		vtkCellArray ca = new vtkCellArray();
		for (int i = 0; i < ids.length; i += size) {
			ca.InsertNextCell(size);
			for (int k = 0; k < size; k++) {
				ca.InsertCellPoint(ids[i + k]);
			}
		}
		return ca;
	}
}

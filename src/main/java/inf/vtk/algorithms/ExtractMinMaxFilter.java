/*
 * Reduces poly data with point scalars to two vertices: the point with the lowest first scalar
 * component and the one with the highest, each carrying its value. The output points, vertex cells
 * and scalars live in fields that are reused and overwritten in place on each run.
 */
package inf.vtk.algorithms;

import vtk.vtkCellArray;
import vtk.vtkDataArray;
import vtk.vtkDoubleArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

public class ExtractMinMaxFilter extends ProgrammableFilterBase {

	private vtkCellArray outVerts_ = new vtkCellArray();
	private vtkPoints outPts_ = new vtkPoints();
	private vtkDoubleArray outScalars_ = new vtkDoubleArray();

	/**
	 * Two single-point vertex cells are made, index 0 for the minimum and index 1 for the maximum.
	 * The arrays are pre-sized so that writes at 0 and 1 stay in range.
	 */
	public ExtractMinMaxFilter() {
		super();
		for (int i = 0; i < 2; i++) {
			outVerts_.InsertNextCell(1);
			outVerts_.InsertCellPoint(i);
		}
		outScalars_.SetNumberOfTuples(2);
		outPts_.SetNumberOfPoints(2);
	}

	@Override
	protected void doExecute() {
		vtkPolyData inPD = GetPolyDataInput();
		vtkPoints inPts = inPD.GetPoints();
		vtkDataArray inScalars = inPD.GetPointData().GetScalars();
		vtkPolyData outPD = GetPolyDataOutput();
		int minIdx = 0, maxIdx = 0;
		// When points or scalars are missing or there are no points, nothing is written to the
		// output.
		if (inPts == null || inScalars == null
				|| inPts.GetNumberOfPoints() == 0) {
			return;
		}
		outPD.SetPoints(outPts_);
		outPD.SetVerts(outVerts_);
		outPD.GetPointData().SetScalars(outScalars_);
		// Empty arrays for the other cell kinds leave the two vertices as the only cells.
		outPD.SetLines(new vtkCellArray());
		outPD.SetPolys(new vtkCellArray());
		outPD.SetStrips(new vtkCellArray());
		int nPts = (int) inPts.GetNumberOfPoints();
		double min = inScalars.GetTuple1(0);
		double max = min;
		for (int i = 1; i < nPts; i++) {
			double v = inScalars.GetTuple1(i);
			// Because <= and >= are used, ties go to the last index: scalars [3,1,1,5,5] give
			// minIdx 2 and maxIdx 4. A single point yields that point twice.
			if (v <= min) {
				min = v;
				minIdx = i;
			}
			if (v >= max) {
				max = v;
				maxIdx = i;
			}
		}
		outPts_.SetPoint(0, inPts.GetPoint(minIdx));
		outScalars_.SetValue(0, min);
		outPts_.SetPoint(1, inPts.GetPoint(maxIdx));
		outScalars_.SetValue(1, max);
		// The arrays are reused and their contents changed in place, so they are marked modified
		// to signal the new values.
		outPts_.Modified();
		outScalars_.Modified();
	}

}

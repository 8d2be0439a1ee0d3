/*
 * Builds a flat arrowhead pointing along +x in the plane z = location z, as one closed four-point
 * outline. The tip is at +size/2, two barbs are at −size/2 offset ±size·sin(6°) in y, and a notch
 * point sits size/6 ahead of the back edge.
 */
package inf.vtk.algorithms;

import vtk.vtkCellArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

final class LineArrowheadSource2D extends AbstractSymbolSource {

    private final vtkCellArray outCA = new vtkCellArray();

    /**
     * Default constructor.
     */
    public LineArrowheadSource2D() {
        // Repeating point 0 at the end closes the outline 0-1-2-3-0.
        outCA.InsertNextCell(5);
        outCA.InsertCellPoint(0);
        outCA.InsertCellPoint(1);
        outCA.InsertCellPoint(2);
        outCA.InsertCellPoint(3);
        outCA.InsertCellPoint(0);
    }

    @Override
    protected void doExecute() {
        final double s = size;
        final double d = s / 6.;
        // For size 6, d = 1 and h ≈ 0.627, so the barbs are at x−3, y±0.627 and the notch at x−2.
        final double h = s * Math.sin(Math.PI / 30);
        final double lx = location[0];
        final double ly = location[1];
        final double lz = location[2];

        final vtkPoints outPoints = new vtkPoints();
        final vtkPolyData outPD = GetPolyDataOutput();

        outPD.SetPoints(outPoints);
        outPD.SetLines(outCA);

        outPoints.InsertNextPoint(lx - s / 2 + d, ly, lz);
        outPoints.InsertNextPoint(lx - s / 2, ly - h, lz);
        outPoints.InsertNextPoint(lx + s / 2, ly, lz);
        outPoints.InsertNextPoint(lx - s / 2, ly + h, lz);
    }
}

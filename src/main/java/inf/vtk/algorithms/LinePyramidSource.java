/*
 * Builds a wire pyramid symbol with its apex at the location and its base centred behind it along
 * −x, with base points ±size/2 in y and z. The connectivity is built once in the constructor, and
 * each execution regenerates only the six points.
 */
package inf.vtk.algorithms;

import vtk.vtkCellArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

class LinePyramidSource extends AbstractSymbolSource {

    private final vtkCellArray outCA = new vtkCellArray();

    /**
     * Default constructor.
     */
    public LinePyramidSource() {
        // 0-3-5-0 is a closed triangle in the x-y plane; 1-0-2-4-0 draws the axis from the base
        // centre to the apex, then a closed triangle in the x-z plane.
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
    }

    @Override
    protected void doExecute() {
        final double d = size / 2;
        // For size 2, h ≈ −1.732 and d = 1, so the base centre (point 1) is 1.732 behind the apex.
        final double h = -size * Math.sin(Math.PI / 3);
        final double lx = location[0];
        final double ly = location[1];
        final double lz = location[2];

        final vtkPolyData outPD = GetPolyDataOutput();
        final vtkPoints outPoints = new vtkPoints();

        outPD.SetPoints(outPoints);
        outPD.SetLines(outCA);

        outPoints.InsertNextPoint(lx, ly, lz);
        outPoints.InsertNextPoint(lx + h, ly, lz);
        outPoints.InsertNextPoint(lx + h, ly, lz - d);
        outPoints.InsertNextPoint(lx + h, ly + d, lz);
        outPoints.InsertNextPoint(lx + h, ly, lz + d);
        outPoints.InsertNextPoint(lx + h, ly - d, lz);
    }

}

/*
 * Adapts vtkLineSource to the symbol interface. Each setter stores its value and immediately
 * pushes both endpoints to the underlying source, so the endpoints always match the fields, and
 * the output port serves as the symbol's poly data output.
 */
package inf.vtk.algorithms;

import vtk.vtkAlgorithmOutput;
import vtk.vtkLineSource;

/**
 * Line symbol running along the x axis from the location over the given size.
 */
class LineSource extends vtkLineSource implements SymbolSource {

    private double size_ = 1;
    private double x_;
    private double y_;
    private double z_;

    public LineSource() {
        setLocation(0, 0, 0);
        setSize(1);
    }

    @Override
    public vtkAlgorithmOutput getPolyDataOutput() {
        return GetOutputPort();
    }

    @Override
    public double getSize() {
        return size_;
    }

    @Override
    public void setLocation(double x, double y, double z) {
        x_ = x;
        y_ = y;
        z_ = z;

        update();
    }

    @Override
    public void setLocation(double[] l) {
        x_ = l[0];
        y_ = l[1];
        z_ = l[2];

        update();
    }

    @Override
    public void setSize(double size) {
        size_ = size;

        update();
    }

    /**
     * For location (1,2,3) and size 4, the line runs from (1,2,3) to (5,2,3).
     */
    private void update() {
        SetPoint1(x_, y_, z_);
        SetPoint2(x_ + size_, y_, z_);
    }

}

/*
 * Joins two equal VTK cones into one poly data output to form a doubled cone along x. The setters
 * store angle, size and location and then recompute both cones together, and consumers read the
 * append filter's port.
 */
package inf.vtk.algorithms;

import vtk.vtkAlgorithmOutput;
import vtk.vtkAppendPolyData;
import vtk.vtkConeSource;

class DoubleConeSource implements SymbolSource {

	/**
	 * Stays 0 until the constructor's setAngle runs, so the first update calls build cones with
	 * radius 0.
	 */
	private double angle_;

	private final vtkAppendPolyData appendPolyData_ = new vtkAppendPolyData();

	private final vtkConeSource coneSource1_ = new vtkConeSource();

	private final vtkConeSource coneSource2_ = new vtkConeSource();

	private double size_ = 1.0;

	private double x_ = 0.0, y_ = 0.0, z_ = 0.0;

	public DoubleConeSource() {
		appendPolyData_.AddInputConnection(coneSource1_.GetOutputPort());
		appendPolyData_.AddInputConnection(coneSource2_.GetOutputPort());
		setResolution(15);
		setLocation(0.0, 0.0, 0.0);
		setAngle(60.0);
		setSize(1.0);
	}

	public double getAngle() {
		return angle_;
	}

	public vtkAlgorithmOutput getPolyDataOutput() {
		return appendPolyData_.GetOutputPort();
	}

	public double getSize() {
		return size_;
	}

	public void setAngle(double angle) {
		this.angle_ = angle;
		update();
	}

	public void setLocation(double x, double y, double z) {
		x_ = x;
		y_ = y;
		z_ = z;
		update();
	}

	public void setLocation(double[] l) {
		setLocation(l[0], l[1], l[2]);
	}

	public void setResolution(int r) {
		coneSource1_.SetResolution(r);
		coneSource2_.SetResolution(r);
	}

	public void setSize(double size) {
		this.size_ = size;
		update();
	}

	private void update() {
		// Each cone is half as long as the symbol, so the radius uses half the size: angle 60 and
		// size 1 give 0.5·tan(30°) ≈ 0.289.
		double r = 0.5 * Math.tan(Math.toRadians(0.5 * angle_)) * size_;
		// With size 1 at the origin and the default +x direction, cone 1 spans x from -0.5 to 0
		// with its tip on the location, and cone 2 spans x from -1 to -0.5.
		coneSource1_.SetCenter(x_ - 0.25 * size_, y_, z_);
		coneSource2_.SetCenter(x_ - 0.75 * size_, y_, z_);
		coneSource1_.SetHeight(size_ / 2.0);
		coneSource2_.SetHeight(size_ / 2.0);
		coneSource1_.SetRadius(r);
		coneSource2_.SetRadius(r);
	}

}

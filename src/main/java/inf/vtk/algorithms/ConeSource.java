/*
 * Wraps a VTK cone source as a symbol whose axis runs along x. Each setter stores its value and
 * then recomputes the cone's center, height and radius from all stored values.
 */
package inf.vtk.algorithms;

import vtk.vtkAlgorithmOutput;
import vtk.vtkConeSource;

class ConeSource implements SymbolSource {

	private double size_ = 1;
	private double angle_ = 60;
	private double x_ = 0, y_ = 0, z_ = 0;

	public ConeSource() {
		setResolution(15);
		setLocation(0.0, 0.0, 0.0);
		setSize(1.0);
		setAngle(60.0);
	}

	private final vtkConeSource coneSource_ = new vtkConeSource();

	public double getAngle() {
		return angle_;
	}

	public double[] getLocation() {
		return new double[] { x_, y_, z_ };
	}

	public vtkAlgorithmOutput getPolyDataOutput() {
		return coneSource_.GetOutputPort();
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
		coneSource_.SetResolution(r);
	}

	public void setSize(double size) {
		this.size_ = size;
		update();
	}

	/**
	 * The center sits half the size behind the location on x, so the tip of the default +x cone
	 * lands on the location. The radius follows from the full opening angle: angle 60 and size 1
	 * give tan(30°) ≈ 0.577.
	 */
	private void update() {
		coneSource_.SetCenter(x_ - size_ / 2, y_, z_);
		coneSource_.SetHeight(size_);
		coneSource_.SetRadius(Math.tan(Math.toRadians(0.5 * angle_)) * size_);
	}

}

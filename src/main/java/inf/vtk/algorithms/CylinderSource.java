/*
 * Produces a cylinder symbol by running a VTK cylinder source through a transform filter, and
 * consumers connect to the filter's output port. The setters store location, size and radius, then
 * rebuild the cylinder's dimensions and the transform together.
 */
package inf.vtk.algorithms;

import vtk.vtkAlgorithmOutput;
import vtk.vtkCylinderSource;
import vtk.vtkGeneralTransform;
import vtk.vtkTransformFilter;

class CylinderSource implements SymbolSource {

	private final vtkCylinderSource cylinderSource_ = new vtkCylinderSource();

	private double radius_;

	private double size_;

	private final vtkGeneralTransform transform_ = new vtkGeneralTransform();

	private final vtkTransformFilter transformFilter_ = new vtkTransformFilter();

	private double x_;

	private double y_;

	private double z_;

	public CylinderSource() {
		// The filter is wired before the setters run, so every update is seen downstream through
		// the same transform object.
		transformFilter_.SetTransform(transform_);
		transformFilter_.SetInputConnection(cylinderSource_.GetOutputPort());
		setResolution(15);
		setLocation(0.0, 0.0, 0.0);
		setSize(1.0);
		setRadius(0.1);
	}

	public double[] getLocation() {
		return new double[] { x_, y_, z_ };
	}

	public vtkAlgorithmOutput getPolyDataOutput() {
		return transformFilter_.GetOutputPort();
	}

	public double getRadius() {
		return radius_;
	}

	public double getSize() {
		return size_;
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

	public void setRadius(double radius) {
		this.radius_ = radius;
		update();
	}

	public void setResolution(int r) {
		cylinderSource_.SetResolution(r);
	}

	public void setSize(double size) {
		this.size_ = size;
		update();
	}

	/**
	 * The transform is reset first so that repeated updates don't pile up translations and
	 * rotations. The cylinder's axis is y, and the center (0, -size/2, 0) spans y from -size to 0.
	 * Under the default pre-multiply order, points are rotated 90° about z first, which maps (0,
	 * -size) to (size, 0), and are then translated. With size 1 at the origin, the cylinder
	 * therefore spans x from 0 to 1.
	 */
	private void update() {
		transform_.Identity();
		transform_.Translate(x_, y_, z_);
		transform_.RotateZ(90.);
		cylinderSource_.SetCenter(0, -size_ / 2, 0);
		cylinderSource_.SetHeight(size_);
		cylinderSource_.SetRadius(radius_);
	}

}

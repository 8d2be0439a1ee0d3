package inf.vtk.algorithms;

import java.util.LinkedList;
import java.util.List;

import vtk.vtkCellArray;
import vtk.vtkDoubleArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;
import vtk.vtkProgrammableSource;

/**
 * A source for generating polylines with point-specific scalars.
 */
public class PolylineSource extends vtkProgrammableSource {
	/**
	 * Always the last list in pointLists_; addVertex appends here.
	 */
	private List<double[]> currentPoints_;
	private List<List<double[]>> pointLists_ = new LinkedList<List<double[]>>();

	public PolylineSource() {
		SetExecuteMethod(this, "execute");
		// Starts one empty polyline so addVertex works right away.
		startNew();
	}

	/**
	 * Adds a vertex to the current polyline. The vertex has zero scalar value
	 * by default.
	 * 
	 * @param x
	 *            the vertex coordinate
	 */
	public void addVertex(final double... x) {
		if (x.length != 3) {
			throw new IllegalArgumentException("Need three components");
		}
		addVertex(x[0], x[1], x[2], 0);
	}

	/**
	 * Adds a vertex with a scalar value to the current polyline.
	 * 
	 * @param x
	 *            the vertex x-coordinate
	 * @param y
	 *            the vertex y-coordinate
	 * @param z
	 *            the vertex z-coordinate
	 * @param v
	 *            the scalar value
	 */
	public void addVertex(final double x, final double y, final double z, final double v) {
		// Each vertex is stored as x, y, z and then the scalar.
		currentPoints_.add(new double[] { x, y, z, v });
		Modified();
	}

	/**
	 * Removes all vertex sets.
	 */
	public void clear() {
		pointLists_.clear();
		// Leaves one empty set, so there is always a current polyline.
		startNew();
	}

	public int countVertices(final int set) {
		return pointLists_.get(set).size();
	}

	public void execute() {
		final vtkPolyData outPD = GetPolyDataOutput();

		final vtkPoints outPoints = new vtkPoints();
		final vtkCellArray outLines = new vtkCellArray();
		final vtkDoubleArray data = new vtkDoubleArray();

		outPD.SetPoints(outPoints);
		outPD.SetLines(outLines);
		outPD.GetPointData().SetScalars(data);

		for (final List<double[]> pts : pointLists_) {
			final int n = pts.size();
			// The cell size comes from the list size, so an empty set yields a line cell with no
			// points.
			outLines.InsertNextCell(n);
			for (final double[] pt : pts) {
				final int id = (int) outPoints.InsertNextPoint(pt[0], pt[1], pt[2]);
				data.InsertNextValue(pt[3]);
				outLines.InsertCellPoint(id);
			}
		}

	}

	/**
	 * Returns the scalar range.
	 * 
	 * @return a two element array with the minimum and maximum values.
	 */

	public double[] getScalarRange() {
		// With no vertices the result is {MAX_VALUE, -MAX_VALUE}, so min > max.
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;

		for (final List<double[]> pts : pointLists_) {
			for (final double[] pt : pts) {
				final double v = pt[3];
				if (v < min) {
					min = v;
				}
				if (v > max) {
					max = v;
				}
			}
		}

		return new double[] { min, max };
	}

	public void removeVertex(final int set, final int id) {
		// id is an int, so List.remove(int) removes by position, not by value.
		pointLists_.get(set).remove(id);
		Modified();
	}

	public void startNew() {
		currentPoints_ = new LinkedList<double[]>();
		pointLists_.add(currentPoints_);
		Modified();
	}
}

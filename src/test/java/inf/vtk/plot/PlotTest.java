/*
 * Checks that Plot1D, Plot2D and Plot3D sample a parametric map into one vtkPolyData shared by
 * each test, together with shared scalar and vector arrays. Every appendPlot or appendOutline call
 * takes the index of the first point it writes and returns the index just past its last point, so
 * the tests pass one call's result as the next call's start. The Cube map makes every count and
 * range easy to work out: points sit at (r, s, t) and the scalars grow with r + s + t.
 */
package inf.vtk.plot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import inf.vtk.VTKTestBase;

import org.junit.Test;

import vtk.vtkCellArray;
import vtk.vtkDataArray;
import vtk.vtkDoubleArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

public class PlotTest extends VTKTestBase {

	/** The cube [-1, 1]^3 with the scalars r + s + t, 2 r, ... and the vector (r, s, t). */
	private static class Cube implements GMap1D, GMap2D, GMap3D {
		/**
		 * Number of scalars the map reports; evaluate fills as many entries as the array it is
		 * given holds.
		 */
		private final int scalars_;

		Cube(int scalars) {
			scalars_ = scalars;
		}

		public int getScalarsCount() {
			return scalars_;
		}

		public int getTensorsCount() {
			return 0;
		}

		public int getVectorsCount() {
			return 1;
		}

		/**
		 * Scalar i is (i + 1) times r + s + t, so at the corner (1, 1, 1) the first scalar is 3
		 * and the second is 6.
		 */
		public void evaluate(double r, double s, double t, double[] point, double[] scalars, double[][] vectors,
				double[][][] tensors) {
			point[0] = r;
			point[1] = s;
			point[2] = t;
			for (int i = 0; i < scalars.length; i++) {
				scalars[i] = (i + 1) * (r + s + t);
			}
			// Clones the point so the vector does not share the array the caller passed in for the
			// point.
			vectors[0] = point.clone();
		}

		/**
		 * The lower-dimensional maps fix their unused coordinates at 0, so a 2D plot lies in the
		 * plane t = 0 and a 1D plot lies on the r axis.
		 */
		public void evaluate(double r, double s, double[] point, double[] scalars, double[][] vectors,
				double[][][] tensors) {
			evaluate(r, s, 0, point, scalars, vectors, tensors);
		}

		public void evaluate(double t, double[] point, double[] scalars, double[][] vectors, double[][][] tensors) {
			evaluate(t, 0, 0, point, scalars, vectors, tensors);
		}
	}

	/**
	 * Shared output of every plot call in a test. The appended points, cells and tuples build up
	 * across calls.
	 */
	private final vtkPolyData pd_ = new vtkPolyData();
	private final vtkDataArray[] scalars_ = { new vtkDoubleArray(), new vtkDoubleArray() };
	private final vtkDataArray[] vectors_ = { new vtkDoubleArray() };

	/**
	 * Gives the poly data empty points and empty line and polygon cell arrays for the plots to
	 * append to, and gives the vector array three components for (r, s, t).
	 */
	public PlotTest() {
		pd_.SetPoints(new vtkPoints());
		pd_.SetLines(new vtkCellArray());
		pd_.SetPolys(new vtkCellArray());
		vectors_[0].SetNumberOfComponents(3);
	}

	@Test
	public void plotsSampleAParametricMap() {
		Plot1D p1 = new Plot1D();
		p1.setResolution(4);
		// Resolution 4 gives 5 points from r = -1 to 1, so the call returns 0 + 5 and the scalar r
		// + 0 + 0 ranges over [-1, 1].
		assertEquals(5, p1.appendPlot(new Cube(1), pd_, scalars_, vectors_, null, 0));
		assertEquals(1, pd_.GetNumberOfLines());
		assertArrayEquals(new double[] { -1, 1, 0, 0, 0, 0 }, bounds(pd_), 1e-9);
		assertArrayEquals(new double[] { -1, 1 }, range(scalars_[0]), 1e-9);

		Plot2D p2 = new Plot2D();
		p2.setResolution(2);
		// A 2 x 2 grid has 3 x 3 = 9 points and 4 quads, appended after the line's 5 points.
		assertEquals(5 + 9, p2.appendPlot(new Cube(1), pd_, scalars_, vectors_, null, 5));
		assertEquals(4, pd_.GetNumberOfPolys());
		// The outline of the square adds 12 points and 4 lines, so the line count goes from 1 to
		// 5.
		assertEquals(14 + 12, p2.appendOutline(new Cube(1), pd_, scalars_, vectors_, null, 14));
		assertEquals(5, pd_.GetNumberOfLines());

		Plot3D p3 = new Plot3D();
		p3.setResolution(2);
		// Six faces of 3 x 3 points give 54 points, and 6 x 4 = 24 quads. The scalar r + s + t
		// then spans [-3, 3].
		assertEquals(26 + 54, p3.appendPlot(new Cube(1), pd_, scalars_, vectors_, null, 26));
		assertEquals(4 + 24, pd_.GetNumberOfPolys());
		assertArrayEquals(new double[] { -1, 1, -1, 1, -1, 1 }, bounds(pd_), 1e-9);
		assertArrayEquals(new double[] { -3, 3 }, range(scalars_[0]), 1e-9);
		// Twelve edges of 3 points each give 36 points and 12 lines.
		assertEquals(80 + 36, p3.appendOutline(new Cube(1), pd_, scalars_, vectors_, null, 80));
		assertEquals(5 + 12, pd_.GetNumberOfLines());
	}

	@Test
	public void aPlotTakesMapsWithFewerScalars() {
		Plot1D p = new Plot1D();
		p.appendPlot(new Cube(2), pd_, scalars_, vectors_, null, 0);
		// Without setResolution each 1D plot appends 11 points, so the second call starts at 11
		// and ends at 22.
		assertEquals(22, p.appendPlot(new Cube(1), pd_, scalars_, vectors_, null, 11));
		// The one-scalar map fills only the first array, so the second keeps the 11 tuples of the
		// first call.
		assertEquals(11, scalars_[1].GetNumberOfTuples());
	}

	@Test
	public void plotsHonourTheUpdateFlags() {
		Plot1D p1 = new Plot1D();
		p1.appendPlot(new Cube(1), pd_, scalars_, vectors_, null, 0);
		assertEquals(1, pd_.GetBounds()[1], 1e-9);
		// With topology and data updates off, the second call moves the existing points but adds
		// no lines and no scalar tuples.
		p1.setUpdateTopology(false);
		p1.setUpdateData(false);
		// re-sampled in place: the poly data's bounds follow the moved points
		p1.setPlotDomain(-2, 2);
		p1.appendPlot(new Cube(1), pd_, scalars_, vectors_, null, 0);
		assertEquals(2, pd_.GetBounds()[1], 1e-9);
		assertEquals(1, pd_.GetNumberOfLines());
		assertEquals(11, scalars_[0].GetNumberOfTuples());

		Plot3D p3 = new Plot3D();
		p3.setResolution(1);
		// At resolution 1 the six faces take 4 points each and the 12 edges take 2 each, so 24 +
		// 24 = 48 points.
		p3.appendPlot(new Cube(1), pd_, scalars_, vectors_, null, 0);
		p3.appendOutline(new Cube(1), pd_, scalars_, vectors_, null, 24);
		p3.setUpdateTopology(false);
		p3.setUpdateGeometry(false);
		// With topology and geometry off, the repeated calls add nothing: still 6 polygons, and 12
		// lines plus the 1 left by the 1D plot.
		p3.appendPlot(new Cube(1), pd_, scalars_, vectors_, null, 0);
		p3.appendOutline(new Cube(1), pd_, scalars_, vectors_, null, 24);
		assertEquals(6, pd_.GetNumberOfPolys());
		assertEquals(1 + 12, pd_.GetNumberOfLines());
		assertEquals(48, pd_.GetNumberOfPoints());
	}
}

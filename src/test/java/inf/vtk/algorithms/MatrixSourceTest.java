/*
 * Tests the matrix source, which draws a box for each non-zero entry of an m × n matrix. It covers
 * box counts, scalar ranges in value and row colour modes, replacing and removing entries,
 * symmetric mirrors, box heights and the outline. The box helper reads the bounds of one box from
 * its eight consecutive points.
 */
package inf.vtk.algorithms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import inf.vtk.VTKTestBase;

import org.junit.Test;

import vtk.vtkPolyData;

public class MatrixSourceTest extends VTKTestBase {

	private static final double EPS = 1e-9;

	/** The [xmin, xmax, ymin, ymax, zmin, zmax] of box b (8 points each). */
	private static double[] box(vtkPolyData pd, int b) {
		double[] r = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE,
				-Double.MAX_VALUE };
		for (int i = 8 * b; i < 8 * b + 8; i++) {
			double[] p = pd.GetPoint(i);
			for (int k = 0; k < 3; k++) {
				r[2 * k] = Math.min(r[2 * k], p[k]);
				r[2 * k + 1] = Math.max(r[2 * k + 1], p[k]);
			}
		}
		return r;
	}

	private static MatrixSource source(int m, int n, boolean symmetric) {
		MatrixSource s = new MatrixSource();
		s.setProperties(m, n, symmetric);
		// setSize(m, 1): in these square cases the footprint is m × m, one unit per entry, and the
		// tallest box is 1 high.
		s.setSize(m, 1);
		return s;
	}

	@Test
	public void boxesAndValueRangeInColorModes() {
		MatrixSource s = source(2, 2, false);
		s.set(0, 0, 1);
		s.set(1, 1, -2);
		vtkPolyData out = output(s);
		assertEquals(16, out.GetNumberOfPoints());
		// Two boxes of eight points and six faces each.
		assertEquals(12, out.GetNumberOfPolys());
		assertArrayEquals(new double[] { -2, 1 }, range(out.GetPointData().GetScalars()), EPS);
		assertArrayEquals(new double[] { 0, 2, 0, 2, 0, 1 }, bounds(out), EPS);
		assertEquals(2, s.countEntries());

		s.setColorMode(MatrixSource.ColorMode.BY_ROW);
		assertArrayEquals(new double[] { 0, 1 }, range(output(s).GetPointData().GetScalars()), EPS);
		// In row mode both the scalars and the value range are the row indices 0 and 1.
		assertArrayEquals(new double[] { 0, 1 }, s.getValueRange(), EPS);
	}

	@Test
	public void setReplacesAndZeroRemoves() {
		MatrixSource s = source(2, 2, false);
		s.set(0, 1, 1);
		s.set(0, 1, 3);
		vtkPolyData out = output(s);
		// The second set replaces the first, leaving one box with value 3.
		assertEquals(8, out.GetNumberOfPoints());
		assertArrayEquals(new double[] { 3, 3 }, range(out.GetPointData().GetScalars()), EPS);
		s.set(0, 1, 0);
		assertEquals(0, output(s).GetNumberOfPoints());
		assertEquals(0, s.countEntries());
	}

	@Test
	public void symmetricMirrorAtRowJColumnI() {
		MatrixSource s = source(3, 3, true);
		s.set(1, 0, 5);
		vtkPolyData out = output(s);
		// (0, 1): column 1, row 0 at the top; mirror (1, 0): column 0, row 1
		double[] b0 = box(out, 0), b1 = box(out, 1);
		// In the 3 × 3 grid row 0 lies at y 2 to 3, so rows run downwards.
		assertArrayEquals(new double[] { 1, 2, 2, 3 }, new double[] { b0[0], b0[1], b0[2], b0[3] }, EPS);
		assertArrayEquals(new double[] { 0, 1, 1, 2 }, new double[] { b1[0], b1[1], b1[2], b1[3] }, EPS);

		// coloured by row, the mirror takes its own row
		s.setColorMode(MatrixSource.ColorMode.BY_ROW);
		out = output(s);
		assertEquals(0, out.GetPointData().GetScalars().GetTuple1(0), EPS);
		// Point 8 is the first point of the mirror box, coloured by its own row 1.
		assertEquals(1, out.GetPointData().GetScalars().GetTuple1(8), EPS);
	}

	@Test
	public void positiveValuesStandOnZeroAndBoxedOutlineAtHeight() {
		MatrixSource s = source(2, 2, false);
		s.set(0, 0, 1);
		s.set(1, 1, 2);
		s.setBoxed(true);
		vtkPolyData out = output(s);
		assertEquals(0, box(out, 0)[4], EPS);
		assertEquals(1, Math.max(box(out, 0)[5], box(out, 1)[5]), EPS);
		// Heights scale by the largest magnitude 2, so value 2 gives 1 and value 1 gives 0.5; the
		// outline spans z from 0 to that height.
		assertEquals(0.5, Math.min(box(out, 0)[5], box(out, 1)[5]), EPS);
		assertArrayEquals(new double[] { 0, 1 }, zRange(s.getOutlinePolyData()), EPS);

		s.set(0, 0, -2);
		assertArrayEquals(new double[] { 0, 1 }, zRange(output(s)), EPS);
		s.setZeroZ(true);
		// With zero z the two boxes span -0.5 to 0.5, and the logarithmic mode turns these extents
		// into ±ln 1.5.
		assertArrayEquals(new double[] { -0.5, 0.5 }, zRange(output(s)), EPS);
		s.setLogarithmic(true);
		assertArrayEquals(new double[] { -Math.log(1.5), Math.log(1.5) }, zRange(output(s)), 1e-6);
	}

	private static double[] zRange(vtkPolyData pd) {
		double[] b = bounds(pd);
		return new double[] { b[4], b[5] };
	}

	@Test
	public void absoluteBoxedOutlineAtHeight() {
		MatrixSource s = source(2, 2, false);
		s.setAbs(true);
		s.setBoxed(true);
		s.set(0, 0, -1);
		s.set(1, 1, -4);
		vtkPolyData out = output(s);
		// With abs set, -4 is the largest magnitude and its box is 1 high, matching the outline.
		assertArrayEquals(new double[] { 0, 1 }, zRange(out), EPS);
		assertArrayEquals(new double[] { 0, 1 }, zRange(s.getOutlinePolyData()), EPS);
	}
}

package inf.vtk.algorithms;

import java.util.HashSet;
import java.util.Set;

import vtk.vtkCellArray;
import vtk.vtkDoubleArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;
import vtk.vtkProgrammableSource;

/**
 * A source that represents a matrix by boxes whose height are
 * proportional to the matrix values.
 */
public class MatrixSource extends vtkProgrammableSource {

	/** Color mode. */
	public static enum ColorMode {
		BY_VALUE, BY_ROW, BY_COLUMN
	};

	/**
	 * Equality and hash use only row and column, never the value, so the set holds at most one
	 * entry per cell.
	 */
	private static class Entry {
		private final int i_;
		private final int j_;
		private final double value_;

		public Entry(final int i, final int j, final double value) {
			i_ = i;
			j_ = j;
			value_ = value;
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj instanceof Entry) {
				final Entry e = (Entry) obj;
				return i_ == e.i_ && j_ == e.j_;
			}
			return false;
		}

		public int getI() {
			return i_;
		}

		public int getJ() {
			return j_;
		}

		public double getValue() {
			return value_;
		}

		@Override
		public int hashCode() {
			// Uses the same fields as equals, so equal entries always hash alike.
			return i_ + 31 * j_;
		}

	}

	/** Legend mode. */
	private ColorMode colorMode_ = ColorMode.BY_VALUE;
	/** Array with points. */
	private final vtkPoints points_ = new vtkPoints();

	/** The cells. */
	private final vtkCellArray polys_ = new vtkCellArray();

	/** Array with the scalar values. */
	private final vtkDoubleArray values_ = new vtkDoubleArray();

	/** Value range. */
	private double vMax_, vMin_;

	/** The size. */
	private int m_ = 10, n_ = 10;

	/** Symmetric mode. */
	private boolean symmetric_ = false;

	/** The entries. */
	private final Set<Entry> entries_ = new HashSet<Entry>();

	/** Location. */
	private double x_ = 0, y_ = 0;

	/** Size. */
	private double width_ = 1, height_ = 1;
	/** Absolute values mode. */
	private boolean abs_ = false;
	/** Logarithmic mode. */
	private boolean logarithmic_ = false;

	/** Shrink factor. */
	private double shrink_ = 1;

	/** Outline. */
	private final vtkPolyData outlinePolyData_ = new vtkPolyData();

	/** Boxed mode. */
	private boolean boxed_ = false;

	/** Z-origin mode. */
	private boolean zeroZ_ = false;

	public MatrixSource() {
		// VTK finds the execute method by this name, so renaming execute breaks the source.
		SetExecuteMethod(this, "execute");
		Modified();
	}

	/**
	 * Box with a w by w base at (x, y), running from z to z + h. A negative h makes it extend
	 * downward. All eight points carry v as their scalar, so each box has one color.
	 */
	private void addBox(final double x, final double y, final double w, final double h, final double v,
			final double z) {
		final int id1 = (int) points_.InsertNextPoint(x, y, z);
		final int id2 = (int) points_.InsertNextPoint(x + w, y, z);
		final int id3 = (int) points_.InsertNextPoint(x + w, y + w, z);
		final int id4 = (int) points_.InsertNextPoint(x, y + w, z);
		final int id5 = (int) points_.InsertNextPoint(x, y, z + h);
		final int id6 = (int) points_.InsertNextPoint(x + w, y, z + h);
		final int id7 = (int) points_.InsertNextPoint(x + w, y + w, z + h);
		final int id8 = (int) points_.InsertNextPoint(x, y + w, z + h);
		values_.InsertValue(id1, v);
		values_.InsertValue(id2, v);
		values_.InsertValue(id3, v);
		values_.InsertValue(id4, v);
		values_.InsertValue(id5, v);
		values_.InsertValue(id6, v);
		values_.InsertValue(id7, v);
		values_.InsertValue(id8, v);
		addFace(id1, id2, id3, id4);
		addFace(id1, id2, id6, id5);
		addFace(id2, id3, id7, id6);
		addFace(id3, id7, id8, id4);
		addFace(id4, id1, id5, id8);
		addFace(id5, id6, id7, id8);
	}

	private void addBoxes() {

		// The larger dimension sets the cell pitch, so cells stay square and the grid fits in
		// width_. For example, width 1 with 4 rows and 2 columns gives w = 0.25.
		final double w = width_ / Math.max(m_, n_);
		final double aw = shrink_ * w;
		final double diff = getDiff();
		// Stored entries are never zero, so diff is positive whenever the loop body runs.
		final double s = height_ / diff; // scaling factor
		final double z = getZ0();
		// Offset that centers the shrunken box in its cell. For example, w 0.25 with shrink 0.8
		// gives aw 0.2 and o 0.025.
		final double o = (w - aw) / 2;

		for (final Entry e : entries_) {

			final int i = e.getI();
			final int j = e.getJ();
			final double v = e.getValue();
			final double av = getActualValue(i, j, v);
			final double h = s * v;
			double ah = abs_ ? Math.abs(h) : h;
			final double x = x_ + o + w * j;
			// Row 0 is drawn at the top. With m_ = 10, row 0 sits 9 cells above the origin.
			final double y = y_ + o + w * (m_ - i - 1);

			// Applied after scaling and keeps the sign. The +1 keeps 0 at 0; for example, h = 1
			// becomes ln 2, about 0.69.
			ah = logarithmic_ && ah != 0.0 ? Math.signum(ah) * Math.log(Math.abs(ah) + 1) : ah;

			addBox(x, y, aw, ah, av, z);

			// In symmetric mode only i <= j is stored, so the transposed box is drawn here with
			// swapped indices for its color.
			if (symmetric_ && i != j) {
				addBox(x_ + o + w * i, y_ + o + w * (m_ - j - 1), aw, ah, getActualValue(j, i, v), z);
			}
		}
	}

	private void addFace(final int id1, final int id2, final int id3, final int id4) {
		polys_.InsertNextCell(4);
		polys_.InsertCellPoint(id1);
		polys_.InsertCellPoint(id2);
		polys_.InsertCellPoint(id3);
		polys_.InsertCellPoint(id4);
	}

	/** Removes all entries. */

	public void clear() {
		entries_.clear();
		Modified();
	}

	/** Returns the number of entries. */

	public int countEntries() {
		return entries_.size();
	}

	/**
	 * The output arrays must be reset before boxes are appended. The range must be computed before
	 * the outline and the boxes, which read vMin_ and vMax_.
	 */
	public void execute() {

		updateOutput();

		updateRange();

		updateOutline();

		addBoxes();

	}

	/**
	 * The scalar used for coloring is the value, or the row or column index, depending on the
	 * color mode.
	 */
	private double getActualValue(final int i, final int j, final double v) {
		if (colorMode_ == ColorMode.BY_ROW) {
			return i;
		}
		if (colorMode_ == ColorMode.BY_COLUMN) {
			return j;
		}
		return v;
	}

	/**
	 * Returns the color mode.
	 * 
	 * @return the color mode
	 * 
	 * @see #setColorMode(MatrixSource.ColorMode)
	 */
	public ColorMode getColorMode() {
		return colorMode_;
	}

	/**
	 * Returns the number of columns. Default is 10.
	 * 
	 * @see #setProperties(int, int, boolean)
	 * @see #getRowCount()
	 */

	public int getColumnCount() {
		return n_;
	}

	/**
	 * Height span, always including zero. For values -2 to 3 it is 5; with abs it is max(2, 3) =
	 * 3.
	 */
	private double getDiff() {
		if (abs_) {
			return Math.max(Math.abs(vMax_), Math.abs(vMin_));
		}

		return Math.max(vMax_, 0) - Math.min(vMin_, 0);
	}

	/** Returns this source's outline poly data. */

	public vtkPolyData getOutlinePolyData() {
		return outlinePolyData_;
	}

	/**
	 * Returns the number of rows. Default is 10.
	 * 
	 * @see #setProperties(int, int, boolean)
	 * @see #getColumnCount()
	 */

	public int getRowCount() {
		return m_;
	}

	/**
	 * Returns the shrink factor. Default is 1.
	 * 
	 * @see #setShrink(double)
	 */

	public double getShrink() {
		return shrink_;
	}

	/**
	 * Matches the scalars from getActualValue. vMin_ and vMax_ are only current after execute.
	 */
	public double[] getValueRange() {
		if (colorMode_ == ColorMode.BY_ROW) {
			return new double[] { 0, m_ - 1 };
		} else if (colorMode_ == ColorMode.BY_COLUMN) {
			return new double[] { 0, n_ - 1 };
		}
		return new double[] { vMin_, vMax_ };
	}

	private double getZ0() {
		if (abs_) {
			return 0;
		}
		if (zeroZ_) {
			return 0;
		}
		// Lifts the base so the most negative box ends at z = 0. For values -2 to 3 and height 1,
		// z0 = 0.4, and a -2 box runs from 0.4 down to 0.
		return Math.min(vMin_, 0) == 0 ? 0 : -height_ / getDiff() * Math.min(vMin_, 0);
	}

	private double getZMax() {
		if (abs_) {
			return height_;
		}
		if (!zeroZ_) {
			return height_;
		}
		// For values -2 to 3 and height 1, this gives 0.6.
		return height_ / getDiff() * vMax_;
	}

	private double getZMin() {
		if (abs_) {
			return 0;
		}
		if (!zeroZ_) {
			return 0;
		}
		return height_ / getDiff() * vMin_;
	}

	/**
	 * Tells whether absolute values are used.
	 * 
	 * @return true if absolute values are used
	 * 
	 * @see #setAbs(boolean)
	 */

	public boolean isAbs() {
		return abs_;
	}

	/**
	 * Boxed mode.
	 * 
	 * @return true if boxed
	 * @see #setBoxed(boolean)
	 */
	public boolean isBoxed() {
		return boxed_;
	}

	/**
	 * Returns true if logarithmic scaling is used.
	 * 
	 * @see #setLogarithmic(boolean)
	 */
	public boolean isLogarithmic() {
		return logarithmic_;
	}

	/**
	 * Returns true if the z-origin is zero.
	 * 
	 * @see #setZeroZ(boolean)
	 */
	public boolean isZeroZ() {
		return zeroZ_;
	}

	/**
	 * Sets the value for the given indices.
	 * 
	 * @param i
	 *            the row index
	 * @param j
	 *            the column index
	 * @param v
	 *            the value
	 */

	public void set(int i, int j, final double v) {
		if (i < 0 || i >= m_) {
			throw new IndexOutOfBoundsException("Row index out of bounds: " + i);
		} else if (j < 0 || j >= n_) {
			throw new IndexOutOfBoundsException("Column index out of bounds: " + j);
		}
		// Normalizes to i <= j so that (i, j) and (j, i) share one entry.
		if (symmetric_) {
			final int tmp = Math.max(i, j);
			i = Math.min(i, j);
			j = tmp;
		}
		// HashSet.add keeps an existing equal element, so the old entry is removed first. A zero
		// value only removes.
		entries_.remove(new Entry(i, j, v));
		if (v != 0) {
			entries_.add(new Entry(i, j, v));
		}
		Modified();
	}

	/**
	 * Sets the absolute values mode.
	 * 
	 * @param abs
	 *            true if absolute values are used
	 * 
	 * @see #isAbs()
	 */

	public void setAbs(final boolean abs) {
		abs_ = abs;
		Modified();
	}

	/**
	 * Sets the boxed mode.
	 * 
	 * @param boxed
	 *            true if boxed
	 * 
	 * @see #isBoxed()
	 */

	public void setBoxed(final boolean boxed) {
		boxed_ = boxed;
		Modified();
	}

	/**
	 * Sets the legend mode.
	 * 
	 * @param colorMode
	 *            the color mode
	 * @see #getColorMode()
	 */
	public void setColorMode(final ColorMode colorMode) {
		colorMode_ = colorMode;
		Modified();
	}

	/**
	 * Sets the logarithmic scaling mode.
	 */

	public void setLogarithmic(final boolean logarithmic) {
		logarithmic_ = logarithmic;
		Modified();
	}

	/**
	 * Sets the origin.
	 * 
	 * @param x
	 *            the x-coordinate
	 * @param y
	 *            the y-coordinate
	 */
	public void setOrigin(final double x, final double y) {
		x_ = x;
		y_ = y;

		Modified();
	}

	/**
	 * Sets the properties of this source. Clears any previous entries.
	 * 
	 * @param m
	 *            the number of rows
	 * @param n
	 *            the number of columns
	 * @param symmetric
	 *            the symmetric mode
	 */

	public void setProperties(final int m, final int n, final boolean symmetric) {
		if (symmetric && m != n) {
			throw new IllegalArgumentException("Symmetric matrix must be quadratic");
		}
		m_ = m;
		n_ = n;
		symmetric_ = symmetric;
		// Old entries may lie outside the new size, so they are dropped.
		clear();
	}

	/**
	 * Sets the shrink factor for the boxes that represent the matrix entries.
	 * 
	 * @param shrink
	 *            the shrink factor
	 * @see #getShrink()
	 */
	public void setShrink(final double shrink) {
		shrink_ = shrink;
		Modified();
	}

	/**
	 * Sets this source's size.
	 * 
	 * @param w
	 *            the width (x- and y-size)
	 * @param h
	 *            the height (z-size)
	 */

	public void setSize(final double w, final double h) {
		width_ = w;
		height_ = h;
		Modified();
	}

	/**
	 * Sets the z-zero mode. Default is false.
	 * 
	 * @param zeroZ
	 *            true for zero z-origin
	 * 
	 * @see #isZeroZ()
	 */
	public void setZeroZ(final boolean zeroZ) {
		zeroZ_ = zeroZ;
		Modified();
	}

	private void updateOutline() {
		final vtkPoints pts = new vtkPoints();
		final vtkCellArray lines = new vtkCellArray();
		outlinePolyData_.SetPoints(pts);
		outlinePolyData_.SetLines(lines);

		final double mm = Math.max(m_, n_);
		// The x extent follows the column count and the y extent the row count. For example, 4
		// rows, 2 columns and width 1 give lx 0.5 and ly 1.
		final double lx = width_ * n_ / mm;
		final double ly = width_ * m_ / mm;
		final double z = getZ0();

		final int id1 = (int) pts.InsertNextPoint(x_, y_, z);
		final int id2 = (int) pts.InsertNextPoint(x_ + lx, y_, z);
		final int id3 = (int) pts.InsertNextPoint(x_ + lx, y_ + ly, z);
		final int id4 = (int) pts.InsertNextPoint(x_, y_ + ly, z);

		// Five ids, so the loop closes back at id1.
		lines.InsertNextCell(5);

		lines.InsertCellPoint(id1);
		lines.InsertCellPoint(id2);
		lines.InsertCellPoint(id3);
		lines.InsertCellPoint(id4);
		lines.InsertCellPoint(id1);

		if (boxed_) {

			// Lower rectangle
			if (!abs_ && vMin_ < 0) {
				final double zMin = getZMin();

				final int id5 = (int) pts.InsertNextPoint(x_, y_, zMin);
				final int id6 = (int) pts.InsertNextPoint(x_ + lx, y_, zMin);
				final int id7 = (int) pts.InsertNextPoint(x_ + lx, y_ + ly, zMin);
				final int id8 = (int) pts.InsertNextPoint(x_, y_ + ly, zMin);

				lines.InsertNextCell(5);
				lines.InsertCellPoint(id5);
				lines.InsertCellPoint(id6);
				lines.InsertCellPoint(id7);
				lines.InsertCellPoint(id8);
				lines.InsertCellPoint(id5);

				// Connector lines
				for (int i2 = 0; i2 < 4; i2++) {
					lines.InsertNextCell(2);
					// Relies on InsertNextPoint giving consecutive ids, so id1 + k pairs with id5
					// + k.
					lines.InsertCellPoint(id1 + i2);
					lines.InsertCellPoint(id5 + i2);
				}
			}

			// Upper rectangle
			if (abs_ || vMax_ > 0) {
				final double zMax = getZMax();

				final int id5 = (int) pts.InsertNextPoint(x_, y_, zMax);
				final int id6 = (int) pts.InsertNextPoint(x_ + lx, y_, zMax);
				final int id7 = (int) pts.InsertNextPoint(x_ + lx, y_ + ly, zMax);
				final int id8 = (int) pts.InsertNextPoint(x_, y_ + ly, zMax);

				lines.InsertNextCell(5);
				lines.InsertCellPoint(id5);
				lines.InsertCellPoint(id6);
				lines.InsertCellPoint(id7);
				lines.InsertCellPoint(id8);
				lines.InsertCellPoint(id5);

				// Connector lines
				for (int i2 = 0; i2 < 4; i2++) {
					lines.InsertNextCell(2);
					lines.InsertCellPoint(id1 + i2);
					lines.InsertCellPoint(id5 + i2);
				}
			}
		}

	}

	private void updateOutput() {
		final vtkPolyData pdo = GetPolyDataOutput();

		points_.Reset();
		polys_.Reset();
		// The same arrays are reused and reattached, so the output never holds stale boxes.
		values_.Reset();

		pdo.SetPoints(points_);
		pdo.SetPolys(polys_);
		pdo.GetPointData().SetScalars(values_);

	}

	private void updateRange() {
		// With no entries these stay inverted, with vMin_ > vMax_.
		vMin_ = Double.MAX_VALUE;
		vMax_ = -Double.MAX_VALUE;

		for (final Entry e : entries_) {
			final double v = e.getValue();
			if (v < vMin_) {
				vMin_ = v;
			}
			if (v > vMax_) {
				vMax_ = v;
			}
		}
	}
}

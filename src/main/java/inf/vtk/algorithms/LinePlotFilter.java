/*
 * Draws a plot of two values per line along each two-point input line: the line's two cell scalar
 * components are offset perpendicular to it, in a plane set by the orientation, and the area
 * between the line and the offset curve is filled with quads or triangles. Output points carry the
 * plotted value as point scalars, with zero at zero-crossing points. The scale can be divided by
 * the largest absolute value of the scalar range. Each orientation selects a primary basis axis
 * and a fallback axis that is used when a line is parallel to the primary one.
 */
package inf.vtk.algorithms;

import vtk.vtkCellArray;
import vtk.vtkDataArray;
import vtk.vtkDoubleArray;
import vtk.vtkIdTypeArray;
import vtk.vtkMath;
import vtk.vtkPoints;
import vtk.vtkPolyData;

public class LinePlotFilter extends ProgrammableFilterBase {

	private static final vtkMath M = new vtkMath();

	private static final double[][] CARTESIAN_BASIS = new double[][] { //
			{ 1, 0, 0 }, // U
			{ 0, 1, 0 }, // V
			{ 0, 0, 1 }, // W
	};

	/**
	 * Threshold below which a cross product counts as zero, meaning the line is parallel to the
	 * axis.
	 */
	private static final double EPS = 1.E-10;

	/**
	 * Per orientation constant, the primary (IN_PLANE_1) and fallback (IN_PLANE_2) basis axes used
	 * to choose the plot plane.
	 */
	private static final double[][] IN_PLANE_1 = new double[6][], IN_PLANE_2 = new double[6][];

	public static final int O_XY = 0;
	public static final int O_XZ = 1;
	public static final int O_YX = 2;
	public static final int O_YZ = 3;
	public static final int O_ZX = 4;
	public static final int O_ZY = 5;

	static {
		IN_PLANE_1[O_XY] = CARTESIAN_BASIS[0];
		IN_PLANE_2[O_XY] = CARTESIAN_BASIS[1];

		IN_PLANE_1[O_XZ] = CARTESIAN_BASIS[0];
		IN_PLANE_2[O_XZ] = CARTESIAN_BASIS[2];

		IN_PLANE_1[O_YX] = CARTESIAN_BASIS[1];
		IN_PLANE_2[O_YX] = CARTESIAN_BASIS[0];

		IN_PLANE_1[O_YZ] = CARTESIAN_BASIS[1];
		IN_PLANE_2[O_YZ] = CARTESIAN_BASIS[2];

		IN_PLANE_1[O_ZX] = CARTESIAN_BASIS[2];
		IN_PLANE_2[O_ZX] = CARTESIAN_BASIS[0];

		IN_PLANE_1[O_ZY] = CARTESIAN_BASIS[2];
		IN_PLANE_2[O_ZY] = CARTESIAN_BASIS[1];
	}

	private double[] inPlane1_;
	private double[] inPlane2_;

	/**
	 * Stays −1 only until the constructor applies O_XZ.
	 */
	private int orientation_ = -1;
	private double[] scalarRange_ = { 0, 1 };
	private double scale_ = 1;
	private boolean scaleToScalarRange_ = false;

	/**
	 * When true, the offset is the cross product of a basis axis with the line, instead of lying
	 * in the plane of the line and the axis.
	 */
	private boolean useNormal_ = false;

	public LinePlotFilter() {
		setOrientation(O_XZ);
	}

	@Override
	public void doExecute() {
		final vtkPolyData inPolyData = GetPolyDataInput();
		final vtkPoints inPoints = inPolyData.GetPoints();
		final vtkCellArray inLinesCellArray = inPolyData.GetLines();
		final int inLinesCount = (int) inLinesCellArray.GetNumberOfCells();
		final vtkDataArray inScalarValues = inPolyData.GetCellData().GetScalars();
		final vtkIdTypeArray inPointIDs = inLinesCellArray.GetData();

		final vtkPolyData outPolyData = GetPolyDataOutput();
		final vtkPoints outPoints = new vtkPoints();
		final vtkCellArray outLinesCellArray = new vtkCellArray();
		final vtkDoubleArray outCellData = new vtkDoubleArray();

		int inCurrentCellIdx = 0;
		int idOffset = 0;

		final double[] dir = new double[3];
		double[] normal = new double[3];
		final double[] offset = new double[3];
		final double[] offPt1 = new double[3];
		final double[] offPt2 = new double[3];

		double actualScale = scale_;

		outCellData.SetNumberOfComponents(1);

		//Define output
		outPolyData.SetPoints(outPoints);
		outPolyData.SetPolys(outLinesCellArray);
		outPolyData.GetPointData().SetScalars(outCellData);
		outPolyData.SetLines(new vtkCellArray());
		outPolyData.SetVerts(new vtkCellArray());
		outPolyData.SetStrips(new vtkCellArray());

		// Cell scalars must have two components, one per line end, and at least one tuple per
		// line.
		if (inScalarValues == null) {
			throw new Error("No scalar values provided");
		} else if (inScalarValues.GetNumberOfComponents() != 2) {
			throw new Error("Number of components in section ID array must be 2");
		} else if (inScalarValues.GetNumberOfTuples() < inLinesCount) {
			throw new Error(
					"Number of section IDs must be at least equal to the number of lines: " + inScalarValues.GetNumberOfTuples());
		}

		// For range [−4, 2] and scale 1, maxVal is 4 and actualScale 0.25, so a value of 4 is
		// drawn one unit from the line; a zero range leaves the scale unchanged.
		if (scaleToScalarRange_) {
			final double maxVal = Math.max(Math.abs(scalarRange_[0]), Math.abs(scalarRange_[1]));

			if (maxVal != 0)
				actualScale /= maxVal;
		}

		for (int i = 0; i < inLinesCount && GetAbortExecute() != 1; i++) {
			final int inCellSize = (int) inPointIDs.GetValue(inCurrentCellIdx);

			if (inCellSize == 2) {
				final int inPt1Idx = (int) inPointIDs.GetValue(inCurrentCellIdx + 1); //tuple idx
				final int inPt2Idx = (int) inPointIDs.GetValue(inCurrentCellIdx + 2); //tuple idx
				final double[] inPt1 = inPoints.GetPoint(inPt1Idx);
				final double[] inPt2 = inPoints.GetPoint(inPt2Idx);
				final double inData1 = inScalarValues.GetComponent(i, 0);
				final double inData2 = inScalarValues.GetComponent(i, 1);

				for (int j = 0; j < 3; j++)
					dir[j] = inPt2[j] - inPt1[j];

				// If the line is parallel to the primary axis, this cross product is near zero and
				// a fallback applies below.
				M.Cross(dir, inPlane1_, normal);

				// With useNormal false, offset = (dir×axis)×dir lies in the plane of line and
				// axis; for O_XZ and a line along x the primary product is zero, so normal = x×z =
				// (0,−1,0) and the offset is +z.
				if (!useNormal_) {

					if (M.Norm(normal) < EPS) {
						M.Cross(dir, inPlane2_, normal);
					}

				} else {
					// With useNormal true, the axis itself is the normal; for O_XZ and a line
					// along y, normal = x and the offset is x×y = +z.
					if (M.Norm(normal) < EPS) {
						normal = inPlane2_.clone();
					} else {
						normal = inPlane1_.clone();
					}
				}

				M.Cross(normal, dir, offset);
				M.Normalize(offset);
				assert M.Norm(offset) >= EPS;

				for (int j = 0; j < 3; j++) {
					offPt1[j] = inPt1[j] + inData1 * actualScale * offset[j];
					offPt2[j] = inPt2[j] + inData2 * actualScale * offset[j];
				}

				// Points 0 and 1 of each block are the line ends, each carrying its own value.
				outPoints.InsertNextPoint(inPt1);
				outCellData.InsertNextTuple1(inData1);

				outPoints.InsertNextPoint(inPt2);
				outCellData.InsertNextTuple1(inData2);

				if (inData1 != 0 && inData2 != 0) {
					outPoints.InsertNextPoint(offPt1);
					outCellData.InsertNextTuple1(inData1);

					outPoints.InsertNextPoint(offPt2);
					outCellData.InsertNextTuple1(inData2);

					// The zero crossing of the linear interpolation is at t; for values 2 and −6,
					// t = −2/(−8) = 0.25, a quarter of the way along. Point 4 lies on the line
					// itself.
					if (inData1 * inData2 < 0) {
						// Sign change: split at the zero crossing into two triangles
						final double t = -inData1 / (inData2 - inData1);

						for (int j = 0; j < 3; j++)
							offPt1[j] = inPt1[j] + t * dir[j];

						outPoints.InsertNextPoint(offPt1);
						outCellData.InsertNextTuple1(0);

						outLinesCellArray.InsertNextCell(3);
						outLinesCellArray.InsertCellPoint(idOffset);
						outLinesCellArray.InsertCellPoint(idOffset + 2);
						outLinesCellArray.InsertCellPoint(idOffset + 4);

						outLinesCellArray.InsertNextCell(3);
						outLinesCellArray.InsertCellPoint(idOffset + 4);
						outLinesCellArray.InsertCellPoint(idOffset + 1);
						outLinesCellArray.InsertCellPoint(idOffset + 3);

						idOffset += 5;
					} else {
						// Same sign at both ends: a single quad
						outLinesCellArray.InsertNextCell(4);
						outLinesCellArray.InsertCellPoint(idOffset);
						outLinesCellArray.InsertCellPoint(idOffset + 1);
						outLinesCellArray.InsertCellPoint(idOffset + 3);
						outLinesCellArray.InsertCellPoint(idOffset + 2);

						idOffset += 4;
					}
				} else {
					// When one end's value is zero, only the other end's offset point is added,
					// and a triangle joins it to both line ends.
					if (inData1 == 0) {
						outPoints.InsertNextPoint(offPt2);
						outCellData.InsertNextTuple1(inData2);
					} else if (inData2 == 0) {
						outPoints.InsertNextPoint(offPt1);
						outCellData.InsertNextTuple1(inData1);
					}

					outLinesCellArray.InsertNextCell(3);
					outLinesCellArray.InsertCellPoint(idOffset);
					outLinesCellArray.InsertCellPoint(idOffset + 1);
					outLinesCellArray.InsertCellPoint(idOffset + 2);

					idOffset += 3;
				}

			}

			// Advances past the count and ids, including for skipped non-two-point cells.
			inCurrentCellIdx += inCellSize + 1;
		}

		outPolyData.Squeeze();
	}

	public int getOrientation() {
		return orientation_;
	}

	public double getScale() {
		return scale_;
	}

	public boolean isScaleToScalarRange() {
		return scaleToScalarRange_;
	}

	public boolean isUseNormal() {
		return useNormal_;
	}

	/**
	 * The orientation must be one of the O_ constants (0–5); any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setOrientation(int orientation) {
		inPlane1_ = IN_PLANE_1[orientation];
		inPlane2_ = IN_PLANE_2[orientation];
		orientation_ = orientation;

		Modified();
	}

	/**
	 * When min > max, this throws if assertions are enabled; otherwise the call is ignored and the
	 * range stays unchanged.
	 */
	public void setScalarRange(double min, double max) {

		assert max >= min;

		if (min <= max) {
			scalarRange_[0] = min;
			scalarRange_[1] = max;

			Modified();
		}
	}

	public void setScalarRange(double[] scalarRange) {
		setScalarRange(scalarRange[0], scalarRange[1]);
	}

	public void setScale(double scale) {
		scale_ = scale;

		Modified();
	}

	public void setScaleToScalarRange(boolean scaleToScalarRange) {
		scaleToScalarRange_ = scaleToScalarRange;

		Modified();
	}

	public void setUseNormal(boolean useNormal) {
		useNormal_ = useNormal;

		Modified();
	}
}

/*
 * Extrudes each two-point line of the input into a tube whose cross-section comes from a second
 * polydata of section polygons. Each line's cell data names one section, or two for a tapered
 * line, plus a direction used to build the local y axis, and every section vertex adds a quad
 * along the line. The section polygons are copied into a double array cache that is rebuilt only
 * when the section data's modification time increases or a new sections connection is set. A
 * sections connection must be set before execution. Input point and cell data are copied onto the
 * generated points and quads.
 */
package inf.vtk.algorithms;

import vtk.vtkAlgorithm;
import vtk.vtkAlgorithmOutput;
import vtk.vtkCellArray;
import vtk.vtkCellData;
import vtk.vtkDataArray;
import vtk.vtkIdTypeArray;
import vtk.vtkMath;
import vtk.vtkPointData;
import vtk.vtkPoints;
import vtk.vtkPolyData;
import vtk.vtkTrivialProducer;

public class LineElementsFilter extends ProgrammableFilterBase {

	/**
	 * Name of the 3-component cell array giving, per line, the direction from which the local y
	 * axis is derived.
	 */
	public static final String NAME_Y_AXIS_DA = "Y-Axis";
	/**
	 * Name of the cell id array whose first component indexes the section at the line's first
	 * point; a second component, if present, gives the section at the second point and makes the
	 * line tapered.
	 */
	public static final String NAME_SECTION_IDS_DA = "Realtable IDs";

	/**
	 * Section cache indexed [section][vertex][coordinate]; coordinates 0 and 1 are used as local y
	 * and z.
	 */
	private double[][][] inAllSectionPts_;
	/** Modification time of the sections that the cache was built from. */
	private long inSectionMTime_;
	private double scaleFactor_ = 1d;
	private vtkAlgorithmOutput sections_;
	/** Keeps the producer of the sections, which the port does not, alive. */
	private vtkAlgorithm sectionsProducer_;

	public LineElementsFilter() {
	}

	@Override
	protected void doExecute() {
		final vtkMath m = new vtkMath();
		int outCurrentPtIdx = 0;
		int inCurrentCellIdx = 0;
		final double[] d1 = new double[3];
		final double[] d2 = new double[3];
		final double[] localXAxis = new double[3];
		final double[] localYAxis = new double[3];
		final double[] localZAxis = new double[3];

		final vtkPolyData inPD = GetPolyDataInput();
		final vtkPoints inPts = inPD.GetPoints();
		final vtkCellArray inLinesCA = inPD.GetLines();
		final int inLinesCount = (int) inLinesCA.GetNumberOfCells();
		final vtkIdTypeArray inLinesITA = inLinesCA.GetData();
		final vtkPolyData inSectionPD_ = getSectionsPD();
		final vtkPointData inPtD = inPD.GetPointData();
		final vtkCellData inCeD = inPD.GetCellData();
		final vtkDataArray inLocalYDA = inCeD.GetArray(NAME_Y_AXIS_DA);
		final vtkIdTypeArray inSectionIdsITA = (vtkIdTypeArray)inCeD.GetArray(NAME_SECTION_IDS_DA);
		if( inSectionIdsITA == null ) {
			throw new Error("No section ids provided (LineElementsFilter.NAME_REALTABLES_DA");
		}

		final boolean tapered = inSectionIdsITA.GetNumberOfComponents() == 2;

		final vtkPolyData outPD = GetPolyDataOutput();
		final vtkPointData outPtD = outPD.GetPointData();
		final vtkCellData outCeD = outPD.GetCellData();
		final vtkPoints outPts = new vtkPoints();
		final vtkCellArray outPolysCA = new vtkCellArray();

		if( inLocalYDA == null ) {
			throw new Error("No local coordinate system provided (LineElementsFilter.NAME_Y_AXIS_DA");
		}

		outPD.SetPoints(outPts);
		outPD.SetPolys(outPolysCA);
		outPD.SetLines(new vtkCellArray());
		outPD.SetVerts(new vtkCellArray());

		// The counts are only initial allocation hints; Squeeze at the end trims any excess.
		outPtD.CopyAllocate(inPtD, inLinesCount * 2 * 5, -99);
		outCeD.CopyAllocate(inCeD, inLinesCount * 25, -99);
		
		if( inAllSectionPts_ == null || inSectionPD_.GetMTime() > inSectionMTime_ ) {
			//Filter can be re-run several times so if the realtables input has not changed neither the realtables cache
			//This will avoid extra conversions from vtkPoint datatype to double arrays
			final vtkCellArray sectionCA = inSectionPD_.GetPolys();
			final int sectionCount = (int) sectionCA.GetNumberOfCells();
			inAllSectionPts_ = new double[sectionCount][][];
			inSectionMTime_ = inSectionPD_.GetMTime();

			for (int i1 = 0; i1 < sectionCount; i1++) {
				final vtkPoints points = inSectionPD_.GetCell(i1).GetPoints();
				final double[][] sectionPoints = new double[(int) points.GetNumberOfPoints()][];
				for (int j1 = 0; j1 < sectionPoints.length; j1++) {
					sectionPoints[j1] = points.GetPoint(j1);
				}
				inAllSectionPts_[i1] = sectionPoints;
			}
		}

		// inCurrentCellIdx walks the raw connectivity array, where each cell is stored as its
		// point count followed by that many point ids; the loop also stops early on abort.
		for (int i = 0; i < inLinesCount && GetAbortExecute() != 1; i++) {
			final int inCellSize = (int) inLinesITA.GetValue(inCurrentCellIdx);

			UpdateProgress((double)i / (double)inLinesCount);

			// Only two-point lines are extruded; other cells are skipped but still advance the
			// connectivity index.
			if (inCellSize == 2) {
				final int outStartIdx = outCurrentPtIdx;
				final int inPt1Idx = (int) inLinesITA.GetValue(inCurrentCellIdx + 1);
				final int inPt2Idx = (int) inLinesITA.GetValue(inCurrentCellIdx + 2);
				final double[] inPt1 = inPts.GetPoint(inPt1Idx);
				final double[] inPt2 = inPts.GetPoint(inPt2Idx);
				final double[] inNormal = inLocalYDA.GetTuple3(i);
	            final int sctIdx1 = (int)inSectionIdsITA.GetComponent(i, 0);
	            final int sctIdx2 = tapered ? (int)inSectionIdsITA.GetComponent(i, 1): sctIdx1;
	            final double[][] sctPts1 = inAllSectionPts_[sctIdx1]; 
	            final double[][] sctPts2 = inAllSectionPts_[sctIdx2];

				// Builds an orthonormal frame: x along the line, z perpendicular to x and the
				// supplied direction, and y recomputed as z×x so it is exactly perpendicular to x
				// even when the supplied vector is not.
				for (int j = 0; j < 3; j++)
					localXAxis[j] = inPt2[j] - inPt1[j];

				m.Normalize(localXAxis);
				m.Cross(localXAxis, inNormal, localZAxis);
				m.Cross(localZAxis, localXAxis, localYAxis);
				m.Normalize(localYAxis);
				m.Normalize(localZAxis);

				// Each section vertex j yields one point at each line end; for a tapered line the
				// second section is indexed by the same j, so it needs at least as many vertices
				// as the first.
				for (int j = 0; j < sctPts1.length; j++) {
					final double localY1 = sctPts1[j][0];
					final double localZ1 = sctPts1[j][1];
					final double localY2 = tapered ?  sctPts2[j][0]: localY1;
					final double localZ2 = tapered ?  sctPts2[j][1]: localZ1;
					for (int k = 0; k < 3; k++) {
						// With scaleFactor 2 and section vertex (0.5, 0), the point is offset 1
						// unit along the local y axis from the line end.
						final double dd1 = scaleFactor_ * localY1 * localYAxis[k] + scaleFactor_ * localZ1 * localZAxis[k];
						final double dd2 = tapered? scaleFactor_ * localY2 * localYAxis[k] + scaleFactor_ * localZ2 * localZAxis[k] : dd1;

						d1[k] = inPt1[k] + dd1;
						d2[k] = inPt2[k] + dd2;
					}

					outPts.InsertPoint(outCurrentPtIdx, d1);
					outPts.InsertPoint(outCurrentPtIdx + 1, d2);

					outPtD.CopyData(inPtD, inPt1Idx, outCurrentPtIdx);
					outPtD.CopyData(inPtD, inPt2Idx, outCurrentPtIdx + 1);

					// Each quad joins this vertex pair to the next pair, and the last one wraps
					// back to the first pair to close the tube; a 4-vertex section starting at 0
					// gives quads 0-1-3-2, 2-3-5-4, 4-5-7-6 and 6-7-1-0.
					final int outNewCellIdx = (int) outPolysCA.InsertNextCell(4);
					outPolysCA.InsertCellPoint(outCurrentPtIdx);
					outPolysCA.InsertCellPoint(outCurrentPtIdx + 1);
					if (j < sctPts1.length - 1) {
						outPolysCA.InsertCellPoint(outCurrentPtIdx + 3);
						outPolysCA.InsertCellPoint(outCurrentPtIdx + 2);
					} else {
						outPolysCA.InsertCellPoint(outStartIdx + 1);
						outPolysCA.InsertCellPoint(outStartIdx);
					}

					// Every quad of line i receives that line's cell data.
					outCeD.CopyData(inCeD, i, outNewCellIdx);

					outCurrentPtIdx += 2;
				}
			}

			inCurrentCellIdx += inCellSize + 1;
		}

		outPD.Squeeze();
	}

	public double getScaleFactor() {
		return scaleFactor_;
	}

	/**
	 * Updates the stored producer before reading its output at the port index, so a sections
	 * connection must already be set.
	 */
	private vtkPolyData getSectionsPD() {
		sectionsProducer_.Update();
		return (vtkPolyData) sectionsProducer_.GetOutputDataObject(sections_.GetIndex());
	}

	/**
	 * Modified is only signalled when the value actually changes, so re-setting the same scale
	 * does not trigger a re-run.
	 */
	public void setScaleFactor(double scale) {
		if (scale != scaleFactor_) {
			scaleFactor_ = scale;
			Modified();
		}
	}

	/**
	 * Wraps a ready polydata in a trivial producer so it goes through the same path as a pipeline
	 * connection.
	 */
	public void setSectionsData(vtkPolyData pd) {
		vtkTrivialProducer p = new vtkTrivialProducer();
		p.SetOutput(pd);
		setSectionsInputConnection(p.GetOutputPort());
	}
	
	/**
	 * Stores the port together with its producer and clears the cache so the next run rebuilds it;
	 * passing null clears both.
	 */
	public void setSectionsInputConnection(vtkAlgorithmOutput sectionPD) {
		sections_ = sectionPD;
		sectionsProducer_ = sectionPD == null ? null : sectionPD.GetProducer();
		inAllSectionPts_ = null;
		Modified();
	}
}

package inf.vtk.algorithms;

import vtk.vtkAlgorithm;
import vtk.vtkAlgorithmOutput;
import vtk.vtkCell;
import vtk.vtkCellArray;
import vtk.vtkDataArray;
import vtk.vtkIdList;
import vtk.vtkMath;
import vtk.vtkPointData;
import vtk.vtkPoints;
import vtk.vtkPolyData;
import vtk.vtkTransform;

/**
 * Copies the body symbol, stretched along each input point's vector, and the head symbol onto
 * every input point.
 */
public class DirectionSymbolsFilter extends ProgrammableFilterBase {

	public static enum Mode {
		PULL, PUSH;

		/**
		 * Any mode other than PULL, null included, yields PULL.
		 */
		public static Mode toggle(Mode mode) {
			if (mode == PULL)
				return PUSH;
			else
				return PULL;
		}
	}

	/**
	 * Copies every cell of sourcePD into targetPD with point ids shifted by offset, keeping the
	 * cell type. Offset must be where sourcePD's points begin in targetPD's point list.
	 */
	private static void appendCells(final int offset, vtkPolyData targetPD,
			vtkPolyData sourcePD) {
		vtkIdList cellPoints = new vtkIdList();
		for (int i = 0; i < sourcePD.GetNumberOfCells(); i++) {
			vtkCell cell = sourcePD.GetCell(i);
			vtkIdList bodyCellPoints = cell.GetPointIds();
			cellPoints.Reset();
			for (int j = 0; j < bodyCellPoints.GetNumberOfIds(); j++) {
				cellPoints.InsertId(j, offset + bodyCellPoints.GetId(j));
			}
			targetPD.InsertNextCell(cell.GetCellType(), cellPoints);
		}
	}

	private Mode mode_ = Mode.PUSH;

	private final double[] rot_ = new double[3];

	private double scale_ = 1.0;

	private boolean scaleToValueRange_ = false;

	private double symbolScale_ = 1;

	private double[] valueRange_ = { 0, 1 };

	private vtkAlgorithmOutput head, body;

	/** Keep the producers of head and body, which their ports do not, alive. */
	private vtkAlgorithm headProducer_, bodyProducer_;

	@Override
	protected void doExecute() {
		double actualScale = scale_;
		vtkPolyData inPD = GetPolyDataInput();
		vtkPoints inPts = inPD.GetPoints();
		vtkPointData inPtD = inPD.GetPointData();
		vtkDataArray inVectors = inPtD.GetVectors();
		int numberOfBodyPoints = 0, numberOfHeadPoints = 0;
		int idOffset = 0;
		// Without points or vectors, returns before the output is touched.
		if (inPts == null || inVectors == null)
			return;
		vtkPolyData outPD = GetPolyDataOutput();
		vtkPoints outPts = new vtkPoints();
		vtkPoints bodyPts = null, headPts = null;
		vtkMath math = new vtkMath();
		vtkTransform transform = new vtkTransform();
		double[] x = new double[3];
		outPD.SetPoints(outPts);
		// Fresh cell arrays each run, since appendCells only appends.
		outPD.SetLines(new vtkCellArray());
		outPD.SetPolys(new vtkCellArray());
		outPD.SetVerts(new vtkCellArray());
		outPD.SetStrips(new vtkCellArray());
		if (body != null) {
			bodyPts = getBodyPD().GetPoints();
			numberOfBodyPoints = (int) bodyPts.GetNumberOfPoints();
		}
		if (head != null) {
			headPts = getHeadPD().GetPoints();
			numberOfHeadPoints = (int) headPts.GetNumberOfPoints();
		}
		if (scaleToValueRange_) {
			// Divides by the larger absolute bound; range {-2, 4} gives scale_/4.
			double maxVal = Math.max(Math.abs(valueRange_[0]), Math.abs(valueRange_[1]));
			actualScale /= maxVal;
		}
		for (int inPtId = 0; inPtId < inPts.GetNumberOfPoints(); inPtId++) {
			double[] dir = inVectors.GetTuple3(inPtId);
			double dirMag = math.Norm(dir);
			double scaleX = dirMag * actualScale;
			double modeMult;
			// PUSH negates the body's x scale, mirroring it along the vector.
			if (mode_ == Mode.PUSH) {
				modeMult = -1.0;
			} else if (mode_ == Mode.PULL) {
				modeMult = 1.0;
			} else {
				// Reached when mode_ is null, which setMode accepts.
				throw new Error();
			}
			inPts.GetPoint(inPtId, x);
			if (bodyPts != null) {
				setUpTransform(x, dir, dirMag, modeMult * scaleX, transform);
				// TransformPoints appends, so this point's body points start at idOffset.
				transform.TransformPoints(bodyPts, outPts);
				appendCells(idOffset, outPD, getBodyPD());
				// In PULL the head moves to the vector's tip; dir (2,0,0) with actualScale 0.5
				// shifts it by 1.
				if (mode_ == Mode.PULL) {
					for (int i = 0; i < 3; i++) {
						x[i] += actualScale * dir[i];
					}
				}
			}
			if (headPts != null) {
				setUpTransform(x, dir, dirMag, symbolScale_, transform);
				transform.TransformPoints(headPts, outPts);
				// Head points follow this point's body points, hence the extra numberOfBodyPoints.
				appendCells(idOffset + numberOfBodyPoints, outPD, getHeadPD());
			}
			idOffset += numberOfBodyPoints + numberOfHeadPoints;
		}
		outPD.Squeeze();
	}

	private vtkPolyData getBodyPD() {
		// Updating the producer first makes the returned geometry reflect its latest parameters.
		body.GetProducer().Update();
		return (vtkPolyData) body.GetProducer().GetOutputDataObject(0);
	}

	private vtkPolyData getHeadPD() {
		head.GetProducer().Update();
		return (vtkPolyData) head.GetProducer().GetOutputDataObject(0);
	}

	public Mode getMode() {
		return mode_;
	}

	public double getScale() {
		return scale_;
	}

	public double getSymbolScale() {
		return symbolScale_;
	}

	public double[] getValueRange() {
		// Returns the live array; edits to it bypass Modified().
		return valueRange_;
	}

	public boolean isScaleToValueRange() {
		return scaleToValueRange_;
	}

	public void setBody(vtkAlgorithmOutput body) {
		if (body == null) {
			throw new NullPointerException();
		}
		this.body = body;
		bodyProducer_ = body.GetProducer();
		Modified();
	}

	public void setHead(vtkAlgorithmOutput head) {
		if (head == null) {
			throw new NullPointerException();
		}
		this.head = head;
		headProducer_ = head.GetProducer();
		Modified();
	}

	public void setMode(Mode mode) {
		if (mode != mode_) {
			mode_ = mode;
			Modified();
		}
	}

	public void setScale(double scale) {
		this.scale_ = scale;
		Modified();
	}

	public void setScaleToValueRange(boolean scaleToValueRange) {
		this.scaleToValueRange_ = scaleToValueRange;
		Modified();
	}

	public void setSymbolScale(double symbolScale) {
		this.symbolScale_ = symbolScale;
		Modified();
	}

	private void setUpTransform(double[] translation, double[] direction,
			double dirMag, double scaleX, vtkTransform transform) {
		transform.Identity();
		transform.Translate(translation[0], translation[1], translation[2]);
		// On the x axis the bisector would be zero length for -x, so a half turn about y is used
		// instead. A zero vector takes the same branch; +x needs no rotation.
		if (Math.abs(direction[1]) <= 1e-10 && Math.abs(direction[2]) <= 1e-10) {
			if (direction[0] <= 0.0) {
				transform.RotateWXYZ(180.0, 0.0, 1.0, 0.0);
			}
		} else {
			// a half turn about the bisector of the x axis and the direction
			// maps the x axis onto the direction
			rot_[0] = (direction[0] + dirMag) / 2.0;
			rot_[1] = direction[1] / 2.0;
			rot_[2] = direction[2] / 2.0;
			transform.RotateWXYZ(180.0, rot_);
		}
		// Only x carries length and sign; y and z use symbolScale_ so thickness ignores vector
		// magnitude.
		transform.Scale(scaleX, symbolScale_, symbolScale_);
	}

	public void setValueRange(double[] valueRange) {
		this.valueRange_ = valueRange;
		Modified();
	}

}

/*
 * Builds an axes marker made of three tubes from vtkAxes, a cube at the origin and X, Y and Z
 * letters. The letters are line drawings shown by followers that turn toward a camera. Letter
 * shapes come from the nested LineFont, which caches each letter and shares one 3-by-3 point grid
 * among all of them. The constructor applies colours, scale 5 and visibility, then stores itself
 * in the static instance field. Nothing appears until addToRenderer adds the actors and binds the
 * labels to that renderer's active camera.
 */
package inf.vtk;

import java.awt.Color;

import vtk.vtkActor;
import vtk.vtkAxes;
import vtk.vtkCellArray;
import vtk.vtkCubeSource;
import vtk.vtkFollower;
import vtk.vtkPoints;
import vtk.vtkPolyData;
import vtk.vtkPolyDataMapper;
import vtk.vtkRenderer;
import vtk.vtkTubeFilter;

/**
 * Provides xyz coordinate axes actor
 */
public class AxesActor
{
	/**
	 * Grid point index is 3*row + column: rows are at y 0, 0.5 and 1.0, and columns are at x
	 * -0.335, 0 and 0.335. X draws the two diagonals 0-8 and 6-2. Y draws a top V 6-4-8 plus a
	 * stem 4-1. Z draws one polyline 6-8-0-2, running along the top, down the diagonal and along
	 * the bottom.
	 */
	private static class LineFont
	{
		/**
		 * Shared by every letter, so setZ moves all cached letters at once.
		 */
		private static vtkPoints points_ = null;
		private static vtkPolyData X_, Y_, Z_;

		public static vtkPolyData create(char c) {
			switch(c) {
			case 'X':
				if (X_ == null) {
					vtkPoints pts = getPoints();
					vtkCellArray ca = new vtkCellArray();
					ca.InsertNextCell(2);
					ca.InsertCellPoint(0);
					ca.InsertCellPoint(8);
					ca.InsertNextCell(2);
					ca.InsertCellPoint(6);
					ca.InsertCellPoint(2);
					X_ = new vtkPolyData();
					X_.SetLines(ca);
					X_.SetPoints(pts);
				}
				return X_;
			case 'Y':
				if (Y_ == null) {
					vtkPoints pts = getPoints();
					vtkCellArray ca = new vtkCellArray();
					ca.InsertNextCell(3);
					ca.InsertCellPoint(6);
					ca.InsertCellPoint(4);
					ca.InsertCellPoint(8);
					ca.InsertNextCell(2);
					ca.InsertCellPoint(4);
					ca.InsertCellPoint(1);
					Y_ = new vtkPolyData();
					Y_.SetLines(ca);
					Y_.SetPoints(pts);
				}
				return Y_;
			case 'Z':
				if (Z_ == null) {
					vtkPoints pts = getPoints();
					vtkCellArray ca = new vtkCellArray();
					ca.InsertNextCell(4);
					ca.InsertCellPoint(6);
					ca.InsertCellPoint(8);
					ca.InsertCellPoint(0);
					ca.InsertCellPoint(2);
					Z_ = new vtkPolyData();
					Z_.SetLines(ca);
					Z_.SetPoints(pts);
				}
				return Z_;
			default:
				// Any character other than X, Y or Z throws.
				throw new Error();
			}
		}

		private static vtkPoints getPoints() {
			if (points_ == null) {
				double dx = 0.335, dy = 0.5, x, y;
				points_ = new vtkPoints();
				for (int i=0, j; i<3; i++) {
					y = i * dy;
					// x takes the values -dx, 0 and +dx, so each row is centred on x = 0.
					for (j=0, x=-dx; j<3; j++, x+=dx) {
						points_.InsertNextPoint(x, y, 0.0);
					}
				}
			}
			return points_;
		}

		/**
		 * Moves every grid point to depth z and keeps x and y.
		 */
		public static void setZ(double z) {
			vtkPoints points = getPoints();
			for (int i=0; i<points.GetNumberOfPoints(); i++) {
				double[] pt = points.GetPoint(i);
				points.SetPoint(i, pt[0], pt[1], z);
			}
		}
	}

	vtkActor axesA_ = new vtkActor();
	vtkActor cubeA_ = new vtkActor();
	double cubeSize_ = 0.2;
	double axesRadius_ = 0.04;
	vtkFollower labelF_[] =
	{
		new vtkFollower(),
		new vtkFollower(),
		new vtkFollower()
	};
	double textOffset_ = 0.05;
	double textScale_ = 0.25;
	boolean visible_;
	
	/**
	 * Overwritten by each new instance, so it refers to the most recently built one.
	 */
	public static AxesActor instance;
	
	public AxesActor() {
		createAxes();
		createLabels();
		setLabelColor(Color.BLACK);
		setCubeColor(Color.ORANGE);
		setScale(5.0);
		setVisible(true);
		instance = this;
	}
	
	public void addToRenderer(vtkRenderer ren) {
		ren.AddActor(axesA_);
		ren.AddActor(cubeA_);
		for (int i=0; i<3; i++) {
			ren.AddActor(labelF_[i]);
			labelF_[i].SetCamera(ren.GetActiveCamera());
		}
	}
	
	void createAxes() {
		vtkTubeFilter axesTF = new vtkTubeFilter();
		vtkPolyDataMapper axesM = new vtkPolyDataMapper();
		vtkCubeSource cubeS = new vtkCubeSource();
		vtkPolyDataMapper cubeM = new vtkPolyDataMapper();
		vtkAxes axes = new vtkAxes();
		
		// The cube starts slightly past the tube radius on the negative side (-0.042) and reaches
		// 0.2, so it covers the tube ends that meet at the origin.
		cubeS.SetBounds(-1.05*axesRadius_, cubeSize_, -1.05*axesRadius_, cubeSize_, -1.05*axesRadius_, cubeSize_);
		cubeM.SetInputConnection(cubeS.GetOutputPort());
		cubeA_.SetMapper(cubeM);
		
		axesTF.SetInputConnection(axes.GetOutputPort());
		axesTF.SetNumberOfSides(10);
		axesTF.SetRadius(axesRadius_);
		axesTF.CappingOn();
		axesM.SetInputConnection(axesTF.GetOutputPort());
		axesM.SetScalarRange(0.0, 0.5);
		axesA_.SetMapper(axesM);
	}
	
	void createLabels() {
		LineFont.setZ(0.6);
		for (int i=0; i<3; i++) {
			vtkPolyDataMapper m = new vtkPolyDataMapper();
			// 'X'+i gives X, Y and Z for i = 0, 1 and 2.
			m.SetInputData(LineFont.create((char)('X'+i)));
			labelF_[i].SetMapper(m);
		}
	}
	
	public boolean isVisible() {
		return visible_;
	}

	public void setCubeColor(Color color) {
		cubeA_.GetProperty().SetColor(VTKConvert.convert(color));
	}
	
	public void setLabelColor(Color c) {
		for (int i=0; i<3; i++) {
			labelF_[i].GetProperty().SetColor(VTKConvert.convert(c));
		}
	}

	public void setScale(double s) {
		axesA_.SetScale(s);
		cubeA_.SetScale(s);
		for (int i=0; i<3; i++) {
			labelF_[i].SetScale(s * textScale_);
		}
		// Each label sits on its own axis at s*0.55; with s = 5 the X label is at (2.75, 0, 0) and
		// is scaled to 1.25.
		labelF_[0].SetPosition(s * (0.5 + textOffset_), 0.0, 0.0);
		labelF_[1].SetPosition(0.0, s * (0.5 + textOffset_), 0.0);
		labelF_[2].SetPosition(0.0, 0.0, s * (0.5 + textOffset_));
	}
	
	public void setVisible(boolean b) {
		visible_ = b;
		axesA_.SetVisibility(VTKConvert.convert(b));
		cubeA_.SetVisibility(VTKConvert.convert(b));
		for (int i=0; i<3; i++) {
			labelF_[i].SetVisibility(VTKConvert.convert(b));
		}
	}
}

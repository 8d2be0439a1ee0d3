/*
 * Renders the curves and control points of a CurvesDP, plus a copy of the curves displaced along
 * their vectors and colored by vector magnitude. The constructor links each mapper to its actor
 * and registers one actor manager per actor. updatePipeline reconnects the mapper inputs whenever
 * the inherited setModel switches data provider. preRender refreshes the displaced mapper's scalar
 * range at the start of each render on canvases this pipeline was added to.
 */
package inf.vtk.pm;

import inf.vtk.VTKConvert;

import java.awt.Color;

import vtk.vtkActor;
import vtk.vtkAlgorithmOutput;
import vtk.vtkPolyDataMapper;
import vtk.vtkVectorNorm;
import vtk.vtkWarpVector;

/**
 * The CurvesPipeline contains three actors:
 * one for the curves, one for the displaced
 * curves and one for the control points.
 */
public
class CurvesPipeline
extends AbstractPipeline
implements PreRenderable {

	/**
	 * Used when no model is set: it gives null ports, no solution data and a placeholder range of
	 * -1 to 1, so the assertion in preRender still holds.
	 */
	private static
	class MyEmptyDataProvider
	extends EmptyDataProvider
	implements CurvesDP {

		@Override
		public
		vtkAlgorithmOutput getControlsData() {
			return null;
		}

		@Override
		public
		vtkAlgorithmOutput getCurveData() {
			return null;
		}

		@Override
		public
		double[] getVectorDataNormRange() {
			return new double[] {-1.0, 1.0};
		}

		@Override
		public
		boolean providesSolutionData() {
			return false;
		}
	}

	public static final String ACTOR_CONTROLS = "Controls";

	public static final String ACTOR_CURVES = "Curves";

	public static final String ACTOR_DISPLACED_CURVES = "Displaced curves";

	private static final CurvesDP EMPTY_DATA_PROVIDER = new MyEmptyDataProvider();

	private vtkActor controlsA_ = new vtkActor();

	private vtkPolyDataMapper controlsPDM_ = new vtkPolyDataMapper();

	private vtkActor curvesA_ = new vtkActor();

	private vtkPolyDataMapper curvesPDM_ = new vtkPolyDataMapper();

	private vtkActor dCurvesA_ = new vtkActor();// displaced curves
	private vtkPolyDataMapper dCurvesPDM_ = new vtkPolyDataMapper();

	private vtkWarpVector dCurvesWV_ = new vtkWarpVector();

	private vtkVectorNorm dCurvesVN_ = new vtkVectorNorm();
public
CurvesPipeline() {
	
	curvesA_.SetMapper(curvesPDM_);
	controlsA_.SetMapper(controlsPDM_);
	dCurvesA_.SetMapper(dCurvesPDM_);
	
	registerAM(ACTOR_CURVES, new ActorManager(curvesA_) {
		public boolean canRender()
		{ return getDataProvider().providesData(); }
	});
	registerAM(ACTOR_DISPLACED_CURVES, new ActorManager(dCurvesA_) {
		// Depends on solution data rather than providesData, so the displaced curves show only
		// when the provider reports a deformation.
		public boolean canRender()
		{ return getCastedProvider().providesSolutionData(); }
	});
	registerAM(ACTOR_CONTROLS, new ActorManager(controlsA_) {
		public boolean canRender()
		{ return getDataProvider().providesData(); }
	});
	
	reset();
	
}
protected
Class<CurvesDP> getAdapterType()
{ return CurvesDP.class; }
private CurvesDP getCastedProvider()
{ return (CurvesDP)getDataProvider(); }
protected
DataProvider getDefaultDataProvider()
{ return EMPTY_DATA_PROVIDER; }
public
double getScaleFactor()
{ return dCurvesWV_.GetScaleFactor(); }
public
void preRender()
{
	double[] r = getCastedProvider().getVectorDataNormRange();
	assert r != null: "Range must be defined";
	dCurvesPDM_.SetScalarRange(r);
}
public
void reset() {
	// With this default, each curve point moves by 100 times its vector until setScaleFactor
	// changes it.
	dCurvesWV_.SetScaleFactor(100.0);
	curvesA_.GetProperty().SetColor(0.0, 0.0, 0.0);
	controlsA_.GetProperty().SetPointSize(4.0f);
	controlsA_.GetProperty().SetColor(VTKConvert.convert(Color.orange));
}
public
void setScaleFactor(double f)
{ dCurvesWV_.SetScaleFactor(f); }
protected
void updatePipeline() {
	
	curvesPDM_.SetInputConnection(getCastedProvider().getCurveData());
	controlsPDM_.SetInputConnection(getCastedProvider().getControlsData());

	// The norm filter adds a per-point magnitude scalar, whose range preRender sets for coloring,
	// before the warp moves the points.
	dCurvesVN_.SetInputConnection(getCastedProvider().getCurveData());
	dCurvesWV_.SetInputConnection(dCurvesVN_.GetOutputPort());
	dCurvesPDM_.SetInputConnection(dCurvesWV_.GetOutputPort());
}
}

package inf.vtk.pm;

import vtk.vtkActor;
import vtk.vtkGlyph3D;
import vtk.vtkPolyData;
import vtk.vtkPolyDataMapper;
import vtk.vtkSphereSource;
import vtk.vtkWarpVector;

/**
 * The Elements0DPipeline provides two actors, both rendering elements
 * as spheres using vtkGlyph3D: one for the undeformed elements and
 * one for the elements displaced by a vtkWarpVector filter.
 */
public
class Element0DPipeline
extends AbstractPipeline {

	public static final String ACTOR_ELEMENTS_CC = "Deformed elements";

	public static final String ACTOR_ELEMENTS_RC = "Current configuration";

	private vtkGlyph3D vtk10EltsRCG_ = new vtkGlyph3D();

	/** Mapper for the glyphs of the reference configuration.
	 */
	private vtkPolyDataMapper vtk11EltsRCM_ = new vtkPolyDataMapper();

	/** Transform the reference configuration to the
	 * current configuration.
	 */
	private vtkWarpVector vtk20EltsCCWV_ = new vtkWarpVector();

	/** Glyphs for {@link #vtk22EltsCCM_}.
	 */
	private vtkGlyph3D vtk21EltsCCG_ = new vtkGlyph3D();

	/** Current configuration mapper for Glyph3D
	 */
	private vtkPolyDataMapper vtk22EltsCCM_ = new vtkPolyDataMapper();
public
Element0DPipeline() {
	
	vtkActor rcActor = new vtkActor();
	vtkActor ccActor = new vtkActor();
	
	// Each input point is drawn as a sphere glyph.
	vtk10EltsRCG_.SetSourceConnection(new vtkSphereSource().GetOutputPort());
	
	vtk11EltsRCM_.SetInputConnection(vtk10EltsRCG_.GetOutputPort());
	
	rcActor.SetMapper(vtk11EltsRCM_);
	
	registerAM(
		ACTOR_ELEMENTS_RC,
		new ActorManager(rcActor) {
			public
			boolean canRender()
			{ return getDataProvider().providesData(); }
		}
	);
	
	// Empty polydata gives the warp a valid input before any provider exists; updatePipeline()
	// replaces it with the provider's port.
	vtk20EltsCCWV_.SetInputData(new vtkPolyData());
	vtk21EltsCCG_.SetSourceConnection(new vtkSphereSource().GetOutputPort());
	// Glyphs are placed at the warped points, so the spheres move with the scaled displacements.
	vtk21EltsCCG_.SetInputConnection(vtk20EltsCCWV_.GetOutputPort());
	
	vtk22EltsCCM_.SetInputConnection(vtk21EltsCCG_.GetOutputPort());

	ccActor.SetMapper(vtk22EltsCCM_);
	
	registerAM(
		ACTOR_ELEMENTS_CC,
		new ActorManager(ccActor) {
			// The displaced actor renders only when the provider has solution data.
			public
			boolean canRender()
			{ return getCastedDataProvider().providesSolutionData(); }
		}
	);
	
	// reset() casts both actors to vtkActor, which holds because both were created as vtkActor
	// above.
	reset();
}
/** The applied data provider must also provide Element0DDP data
 * to both the source and the warp filter.
 */

protected
Class<? extends DataProvider> getAdapterType()
{ return Element0DDP.class; }
private Element0DDP getCastedDataProvider()
{ return (Element0DDP)getDataProvider(); }
protected
DataProvider getDefaultDataProvider()
{ return Element0DDP.EMPTY_PROVIDER; }
public
double getDisplacementScaleFactor()
{ return vtk20EltsCCWV_.GetScaleFactor(); }
public
void reset() {
	vtkActor actor = getActorManager(ACTOR_ELEMENTS_RC).getCastedActor();
	// Scalar coloring is off, so both actors show the fixed color instead of data scalars.
	actor.GetMapper().ScalarVisibilityOff();
	actor.GetProperty().SetColor(0.5, 0.4, 0.8);
	actor = getActorManager(ACTOR_ELEMENTS_CC).getCastedActor();
	actor.GetMapper().ScalarVisibilityOff();
	actor.GetProperty().SetColor(0.5, 0.4, 0.8);
}
public
void setDisplacementScaleFactor(double s)
{ vtk20EltsCCWV_.SetScaleFactor(s); }
protected
void updatePipeline() {
	// Both branches read the same provider port; only the warp's scale factor sets them apart.
	vtk10EltsRCG_.SetInputConnection(getCastedDataProvider().getOutputPort());
	vtk20EltsCCWV_.SetInputConnection(getCastedDataProvider().getOutputPort());
}
}

/*
 * Places a copy of a source shape, by default a sphere, at each point of the provider's output
 * through vtkGlyph3D, and maps the result to a single actor named Glyph. Before each render, the
 * mapper's scalar range is refreshed from the provider. With the empty adapter, the port is null,
 * the range is 0..1 and the actor reports it cannot render.
 */
package inf.vtk.pm;

import vtk.vtkActor;
import vtk.vtkAlgorithmOutput;
import vtk.vtkGlyph3D;
import vtk.vtkPolyDataMapper;
import vtk.vtkSphereSource;

public class Glyph3DPipeline extends AbstractPipeline implements PreRenderable {
	private static class MyEmptyAdapter extends EmptyDataProvider implements
			Glyph3DDP {
		@Override
		public vtkAlgorithmOutput getOutputPort() {
			return null;
		}

		@Override
		public double[] getScalarRange() {
			return new double[] { 0, 1 };
		}
	}

	public static final String ACTOR_GLYPH = "Glyph";

	private static final Glyph3DDP EMPTY_ADAPTER = new MyEmptyAdapter();

	private vtkGlyph3D glyph3D_ = new vtkGlyph3D();

	private vtkPolyDataMapper mapper_ = new vtkPolyDataMapper();

	public Glyph3DPipeline() {
		vtkActor actor = new vtkActor();
		mapper_.SetInputConnection(glyph3D_.GetOutputPort());
		actor.SetMapper(mapper_);
		registerAM(ACTOR_GLYPH, new ActorManager(actor) {
			@Override
			public boolean canRender() {
				return getDataProvider().providesData();
			}
		});
		// Gives the glyph a sphere source from the start, so a shape exists even if
		// setSourceConnection is never called.
		reset();
	}

	@Override
	protected Class<? extends DataProvider> getAdapterType() {
		return Glyph3DDP.class;
	}

	private Glyph3DDP getCastedDataProvider() {
		return (Glyph3DDP) getDataProvider();
	}

	@Override
	protected DataProvider getDefaultDataProvider() {
		return EMPTY_ADAPTER;
	}

	public double getScale() {
		return glyph3D_.GetScaleFactor();
	}

	public void preRender() {
		mapper_.SetScalarRange(getCastedDataProvider().getScalarRange());
	}

	@Override
	public void reset() {
		// Each reset builds a new sphere source and replaces any shape set through
		// setSourceConnection.
		glyph3D_.SetSourceConnection(new vtkSphereSource().GetOutputPort());
	}

	public void setScale(double s) {
		glyph3D_.SetScaleFactor(s);
	}

	public void setSourceConnection(vtkAlgorithmOutput output) {
		glyph3D_.SetSourceConnection(output);
	}

	@Override
	protected void updatePipeline() {
		glyph3D_.SetInputConnection(getCastedDataProvider().getOutputPort());
	}
}

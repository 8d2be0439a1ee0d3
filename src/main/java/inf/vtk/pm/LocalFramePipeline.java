/*
 * Draws each point of the provider's local frame data as a glyph copied from a unit segment along
 * x, oriented and scaled by the point vectors. updatePipeline connects the provider's port to the
 * glyph filter; preRender sets the glyph scale from the model size before drawing. When no real
 * provider is set, the empty provider returns a null port and a model size of 1.
 */
package inf.vtk.pm;

import vtk.vtkActor;
import vtk.vtkAlgorithmOutput;
import vtk.vtkGlyph3D;
import vtk.vtkLineSource;
import vtk.vtkPolyDataMapper;

public class LocalFramePipeline extends AbstractPipeline implements PreRenderable {

  private static final LocalFrameDP EMPTY_DATA_PROVIDER = 
      new MyEmptyDataProvider();
  
  private static class MyEmptyDataProvider extends EmptyDataProvider 
  implements LocalFrameDP {
    public vtkAlgorithmOutput getLocalFrame() {
      return null;
    }

    public double getModelSize() {
      return 1.0;
    }
  }
  
  public static final String ACTOR_FRAMES = "REF frames";

  private final vtkActor actor = new vtkActor();
  private final vtkGlyph3D glyph = new vtkGlyph3D();
  private final vtkPolyDataMapper mapper = new vtkPolyDataMapper();
  
  public LocalFramePipeline() {
    
    vtkLineSource ls = new vtkLineSource();
    ls.SetPoint1(0, 0, 0);
    ls.SetPoint2(1, 0, 0);
    
    mapper.SetInputConnection(glyph.GetOutputPort());
    glyph.SetSourceConnection(ls.GetOutputPort());
    actor.SetMapper(mapper);
    actor.GetProperty().SetColor(0, 0, 0);
    
    glyph.ScalingOn();
    glyph.OrientOn();
    // Orientation and scaling both come from the input's vector data.
    glyph.SetVectorModeToUseVector();
    
    registerAM(ACTOR_FRAMES, new ActorManager(actor) {
      @Override
      public boolean canRender() {
        return getCastedProvider().providesData();
      }
    });
    
    reset();
    
  }
  
  @Override
  protected Class<LocalFrameDP> getAdapterType() {
    return LocalFrameDP.class;
  }
  
  private LocalFrameDP getCastedProvider() {
    return (LocalFrameDP) getDataProvider();
  }

  @Override
  protected DataProvider getDefaultDataProvider() {
    return EMPTY_DATA_PROVIDER;
  }

  public void preRender() {
    // Glyphs are one fiftieth of the model size; a model size of 100 gives a scale factor of 2.
    double s = getCastedProvider().getModelSize() / 50;
    glyph.SetScaleFactor(s);
  }

  @Override
  public void reset() {
    // Nothing to do here.
  }
  
  @Override
  protected void updatePipeline() {
    glyph.SetInputConnection(getCastedProvider().getLocalFrame());
  }

}

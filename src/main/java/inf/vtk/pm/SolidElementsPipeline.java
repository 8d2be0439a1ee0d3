/*
 * Builds a fixed VTK filter graph from the data provider's solid-element poly data and registers
 * one ActorManager per actor, each of whose canRender asks what the provider supplies. Three
 * branches share that source: the reference faces (discard filter, optional scalar warp, optional
 * colour bands, lookup table), the reference outlines, and the current configuration, warped along
 * the displacement vectors. updatePipeline rewires the source, and updateElementsInput chooses
 * which face output feeds the bands, the min/max filter and the face mapper. The range hooks copy
 * the provider's scalar and vector ranges into the bands, lookup table and mappers, while a
 * listener keeps the scalar bar title equal to the scalar name.
 */
package inf.vtk.pm;

import inf.vtk.VTKConvert;
import inf.vtk.algorithms.DiscardCellsFilter;
import inf.vtk.algorithms.ExtractMinMaxFilter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vtk.vtkActor;
import vtk.vtkAlgorithmOutput;
import vtk.vtkBandedPolyDataContourFilter;
import vtk.vtkLookupTable;
import vtk.vtkOutlineFilter;
import vtk.vtkPolyDataMapper;
import vtk.vtkScalarBarActor;
import vtk.vtkVectorNorm;
import vtk.vtkWarpScalar;
import vtk.vtkWarpVector;

/**
 * Pipeline for the faces and outlines of solid elements, in the reference and
 * the current configuration, with the scalar result as colours, colour bands,
 * contour lines and a height plot.
 */
public class SolidElementsPipeline extends ElementsPipeline {

  /**
   * Names under which the actors are registered; ACTOR_SCALAR_BAR and the min/max names are
   * inherited.
   */
  public static final String ACTOR_ELEMENTS_CC = "Elements current cfg.";
  public static final String ACTOR_ELEMENTS_RC = "Elements reference cfg.";
  public static final String ACTOR_OUTLINES_CC = "Outlines current cfg.";
  public static final String ACTOR_OUTLINES_RC = "Outlines reference cfg.";
  public static final String ACTOR_CONTOUR_LINES = "Contour lines";
  public static final String ACTOR_WARP_BOX = "Box around warp plot";

  /**
   * Both flags are read by updateElementsInput, so each change must be followed by that call, as
   * their setters do.
   */
  private boolean bandedContours_;
  private boolean warpScalar_;

  private DiscardCellsFilter vtk10ElementsRcDCF_ = new DiscardCellsFilter();
  private vtkWarpScalar vtk11WarpScalar_ = new vtkWarpScalar();
  private vtkBandedPolyDataContourFilter vtk12BandsBPDCF_ =
      new vtkBandedPolyDataContourFilter();
  private vtkLookupTable vtk13ElementsRcLUT_ = new vtkLookupTable();
  private vtkPolyDataMapper vtk14ElementsRcM_ = new vtkPolyDataMapper();
  private vtkActor vtk15ElementsRcA_ = new vtkActor();
  private vtkScalarBarActor vtk16ScalarBarSB_ = ScalarBarFactory.createScalarBar();
  private DiscardCellsFilter vtk20OutlinesRcDCF_ = new DiscardCellsFilter();
  private vtkPolyDataMapper vtk21OutlinesRcM_ = new vtkPolyDataMapper();
  private vtkActor vtk22OutlinesRcA_ = new vtkActor();
  private vtkVectorNorm vtk30VectorNorm_ = new vtkVectorNorm();
  private vtkWarpVector vtk31WarpVector_ = new vtkWarpVector();
  private DiscardCellsFilter vtk32ElementsCcDCF_ = new DiscardCellsFilter();
  private vtkLookupTable vtk33ElementsCcLUT_ = new vtkLookupTable();
  private vtkPolyDataMapper vtk34ElementsCcM_ = new vtkPolyDataMapper();
  private vtkActor vtk35ElementsCcA_ = new vtkActor();
  private DiscardCellsFilter vtk40OutlinesCcDCF_ = new DiscardCellsFilter();
  private vtkPolyDataMapper vtk41OutlinesCcM_ = new vtkPolyDataMapper();
  private vtkActor vtk42OutlinesCcA_ = new vtkActor();
  private vtkPolyDataMapper vtk50ContourLinesM_ = new vtkPolyDataMapper();
  private vtkActor vtk51ContourLinesA_ = new vtkActor();
  private vtkOutlineFilter vtk60WarpBoxOF_ = new vtkOutlineFilter();
  private vtkPolyDataMapper vtk61WarpBoxM_ = new vtkPolyDataMapper();
  private vtkActor vtk62WarpBoxA_ = new vtkActor();
  private ExtractMinMaxFilter vtk70MinMaxEMMF_ = new ExtractMinMaxFilter();
  private IDLabelsHelper vtk71LabelsHelper_ = new IDLabelsHelper();

  /**
   * Order matters: updatePipeline first connects the provider's output to the branch heads, then
   * the setUp methods wire each branch and register its actor. reset then applies the defaults,
   * whose setters call updateElementsInput; only that connects the bands, the min/max filter and
   * the face mapper.
   */
  public SolidElementsPipeline() {
    updatePipeline();
    setUp01ElementsRC();
    setUp02OutlinesRC();
    setUp03ElementsCC();
    setUp04OutlinesCC();
    setUp05ContourLines();
    setUp06WarpBox();
    setUp07MinMax();
    reset();
    addPropertyChangeListener(createListener());
  }

  /**
   * Runs on model or scalar-name changes; a null name gives an empty title.
   */
  private PropertyChangeListener createListener() {
    return new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (Pipeline.PROP_MODEL.equals(evt.getPropertyName())
            || ElementsDP.PROP_DATA_NAME.equals(evt.getPropertyName())) {
          String sd = getSolidElementsDP().getScalarDataName();
          vtk16ScalarBarSB_.SetTitle(sd != null ? sd : "");
        }
      }
    };
  }

  @Override
  protected Class<SolidElementsDP> getAdapterType() {
    return SolidElementsDP.class;
  }

  @Override
  protected DataProvider getDefaultDataProvider() {
    return SolidElementsDP.EMPTY;
  }

  public double getDisplacementScaleFactor() {
    return vtk31WarpVector_.GetScaleFactor();
  }

  public SolidElementsDP getSolidElementsDP() {
    return (SolidElementsDP) getDataProvider();
  }

  @Override
  public void reset() {
    // Defaults are uncoloured, unbanded and unwarped faces, scalar warp factor 1, and black lines
    // and labels. Both lookup tables run from hue 0.6666… (blue, low values) to 0 (red, high
    // values).
    setDisplacementScaleFactor(DEFAULT_DISPLACEMENT_SCALE_FACTOR);
    setWarpScalarScaleFactor(1);
    setColoured(false);
    setBandedContours(false);
    setWarpScalar(false);

    vtk15ElementsRcA_.GetProperty().SetColor(0, 0.8, 1);
    vtk13ElementsRcLUT_.SetHueRange(0.6666666666666666, 0.0);
    vtk33ElementsCcLUT_.SetHueRange(0.6666666666666666, 0.0);
    vtk21OutlinesRcM_.ScalarVisibilityOff();
    vtk22OutlinesRcA_.GetProperty().SetColor(0, 0, 0);
    vtk41OutlinesCcM_.ScalarVisibilityOff();
    vtk42OutlinesCcA_.GetProperty().SetColor(0, 0, 0);
    vtk50ContourLinesM_.ScalarVisibilityOff();
    vtk51ContourLinesA_.GetProperty().SetColor(0, 0, 0);
    vtk61WarpBoxM_.ScalarVisibilityOff();
    vtk62WarpBoxA_.GetProperty().SetColor(0, 0, 0);
    vtk71LabelsHelper_.getLabelTextProperty().SetColor(0, 0, 0);
    vtk71LabelsHelper_.getPointsActor().GetProperty().SetColor(0, 0, 0);
  }

  /**
   * The scalar colours come in bands instead of smoothly.
   */
  public void setBandedContours(boolean b) {
    bandedContours_ = b;
    if (b) {
      // The banded filter puts each band's value on its cells, so with bands the mapper colours by
      // cell data; without them, it interpolates point data.
      vtk14ElementsRcM_.SetScalarModeToUseCellData();
    } else {
      vtk14ElementsRcM_.SetScalarModeToUsePointData();
    }
    updateElementsInput();
  }

  /**
   * The element faces show the scalar result (on) or their plain colour (off).
   */
  public void setColoured(boolean b) {
    // Only the reference faces' mapper is switched; the current-configuration faces keep their own
    // mapper's setting.
    vtk14ElementsRcM_.SetScalarVisibility(VTKConvert.convert(b));
  }

  public void setDisplacementScaleFactor(double dsf) {
    vtk31WarpVector_.SetScaleFactor(dsf);
  }

  public void setFeatureEdges(boolean b) {
    getSolidElementsDP().setFeatureEdges(b);
  }

  private void setUp01ElementsRC() {
    vtk10ElementsRcDCF_.setDiscardCellType(DiscardCellsFilter.CT_POLYS, false);
    // The scalar warp reads the discarded faces, and updateElementsInput later decides whether its
    // output or the unwarped faces feed the rest.
    vtk11WarpScalar_.SetInputConnection(vtk10ElementsRcDCF_.GetOutputPort());
    // Ten contour values are spread over the scalar range by updateScalarDataRange, e.g. range [0,
    // 9] gives 0, 1, …, 9.
    vtk12BandsBPDCF_.SetNumberOfContours(10);
    vtk12BandsBPDCF_.SetScalarModeToValue();
    vtk12BandsBPDCF_.GenerateContourEdgesOn();
    vtk14ElementsRcM_.SetLookupTable(vtk13ElementsRcLUT_);
    vtk15ElementsRcA_.SetMapper(vtk14ElementsRcM_);
    // The scalar bar and the face mapper share one lookup table, so the bar shows the colours the
    // faces use.
    vtk16ScalarBarSB_.SetLookupTable(vtk13ElementsRcLUT_);

    // canRender asks the current provider at each call, so the answer follows a change of provider
    // without registering again.
    registerAM(ACTOR_ELEMENTS_RC, new ActorManager(vtk15ElementsRcA_) {
      @Override
      public boolean canRender() {
        return getSolidElementsDP().providesData();
      }
    });
    registerAM(ACTOR_SCALAR_BAR, new ActorManager(vtk16ScalarBarSB_) {
      @Override
      public boolean canRender() {
        return getSolidElementsDP().providesScalarElementData();
      }
    });
  }

  private void setUp02OutlinesRC() {
    vtk20OutlinesRcDCF_.setDiscardCellType(DiscardCellsFilter.CT_LINES, false);
    vtk21OutlinesRcM_.SetInputConnection(vtk20OutlinesRcDCF_.GetOutputPort());
    vtk22OutlinesRcA_.SetMapper(vtk21OutlinesRcM_);

    registerAM(ACTOR_OUTLINES_RC, new ActorManager(vtk22OutlinesRcA_) {
      @Override
      public boolean canRender() {
        return getSolidElementsDP().providesData();
      }
    });
  }

  private void setUp03ElementsCC() {
    // The vector norm puts the displacement magnitude into the point scalars and passes the
    // vectors to the warp; the current faces are coloured by those scalars.
    vtk31WarpVector_.SetInputConnection(vtk30VectorNorm_.GetOutputPort());
    vtk32ElementsCcDCF_.setDiscardCellType(DiscardCellsFilter.CT_POLYS, false);
    // Discarding after the warp lets the current faces and outlines both come from one warped data
    // set.
    vtk32ElementsCcDCF_.SetInputConnection(vtk31WarpVector_.GetOutputPort());
    vtk34ElementsCcM_.SetInputConnection(vtk32ElementsCcDCF_.GetOutputPort());
    vtk34ElementsCcM_.SetLookupTable(vtk33ElementsCcLUT_);
    vtk35ElementsCcA_.SetMapper(vtk34ElementsCcM_);
    // Current-configuration actors are excluded from picking, so picks land on the reference
    // geometry.
    vtk35ElementsCcA_.SetPickable(VTKConvert.convert(false));

    registerAM(ACTOR_ELEMENTS_CC, new ActorManager(vtk35ElementsCcA_) {
      @Override
      public boolean canRender() {
        return getSolidElementsDP().providesVectorElementData();
      }
    });
  }

  private void setUp04OutlinesCC() {
    vtk40OutlinesCcDCF_.setDiscardCellType(DiscardCellsFilter.CT_LINES, false);
    vtk40OutlinesCcDCF_.SetInputConnection(vtk31WarpVector_.GetOutputPort());
    vtk41OutlinesCcM_.SetInputConnection(vtk40OutlinesCcDCF_.GetOutputPort());
    vtk42OutlinesCcA_.SetMapper(vtk41OutlinesCcM_);
    vtk42OutlinesCcA_.SetPickable(VTKConvert.convert(false));

    registerAM(ACTOR_OUTLINES_CC, new ActorManager(vtk42OutlinesCcA_) {
      @Override
      public boolean canRender() {
        return getSolidElementsDP().providesVectorElementData();
      }
    });
  }

  private void setUp05ContourLines() {
    // Port 1 carries the contour edges enabled by GenerateContourEdgesOn, following whatever faces
    // updateElementsInput connects to the band filter.
    vtk50ContourLinesM_.SetInputConnection(vtk12BandsBPDCF_.GetOutputPort(1));
    vtk51ContourLinesA_.SetMapper(vtk50ContourLinesM_);

    registerAM(ACTOR_CONTOUR_LINES, new ActorManager(vtk51ContourLinesA_) {
      @Override
      public boolean canRender() {
        return getSolidElementsDP().providesScalarElementData();
      }
    });
  }

  private void setUp06WarpBox() {
    // The box outlines the scalar warp's output whether or not that output currently feeds the
    // faces.
    vtk60WarpBoxOF_.SetInputConnection(vtk11WarpScalar_.GetOutputPort());
    vtk61WarpBoxM_.SetInputConnection(vtk60WarpBoxOF_.GetOutputPort());
    vtk62WarpBoxA_.SetMapper(vtk61WarpBoxM_);

    registerAM(ACTOR_WARP_BOX, new ActorManager(vtk62WarpBoxA_) {
      @Override
      public boolean canRender() {
        return getSolidElementsDP().providesScalarElementData();
      }
    });
  }

  private void setUp07MinMax() {
    // The min/max filter's input is set by updateElementsInput, so the labelled extremes follow
    // the same faces as the bands.
    vtk71LabelsHelper_.SetInputConnection(vtk70MinMaxEMMF_.GetOutputPort());

    registerAM(ACTOR_MIN_MAX_POINTS, new ActorManager(
        vtk71LabelsHelper_.getPointsActor()) {
      @Override
      public boolean canRender() {
        return getSolidElementsDP().providesScalarElementData();
      }
    });
    registerAM(ACTOR_MIN_MAX_LABELS, new ActorManager(
        vtk71LabelsHelper_.getLabelsActor()) {
      @Override
      public boolean canRender() {
        return getSolidElementsDP().providesScalarElementData();
      }
    });
  }

  /**
   * Shows the scalar result as a height plot of the faces.
   */
  public void setWarpScalar(boolean b) {
    warpScalar_ = b;
    updateElementsInput();
  }

  public void setWarpScalarScaleFactor(double f) {
    // The warp moves each point by its scalar times this factor, e.g. factor 2 moves a point of
    // scalar 0.5 by 1.0.
    vtk11WarpScalar_.SetScaleFactor(f);
  }

  /**
   * Connects the faces, plain or warped by the scalar result, to the bands,
   * the min/max points and the faces' mapper, plain or banded.
   */
  private void updateElementsInput() {
    // e.g. warp on and bands off: the bands and the min/max filter read the warped faces, and the
    // mapper draws them directly.
    vtkAlgorithmOutput faces = warpScalar_ ? vtk11WarpScalar_.GetOutputPort()
        : vtk10ElementsRcDCF_.GetOutputPort();
    vtk12BandsBPDCF_.SetInputConnection(faces);
    vtk70MinMaxEMMF_.SetInputConnection(faces);
    vtk14ElementsRcM_.SetInputConnection(bandedContours_
        ? vtk12BandsBPDCF_.GetOutputPort() : faces);
  }

  @Override
  protected void updatePipeline() {
    // Only the three branch heads are rewired; everything downstream stays connected through them.
    vtkAlgorithmOutput solidElementsConnection = getSolidElementsDP().getSolidElementsPD();
    vtk10ElementsRcDCF_.SetInputConnection(solidElementsConnection);
    vtk20OutlinesRcDCF_.SetInputConnection(solidElementsConnection);
    vtk30VectorNorm_.SetInputConnection(solidElementsConnection);
  }

  @Override
  protected void updateScalarDataRange() {
    double[] sr = getSolidElementsDP().getScalarDataRange();
    // Spreads the contour count set in setUp01ElementsRC over the new range.
    vtk12BandsBPDCF_.GenerateValues((int) vtk12BandsBPDCF_.GetNumberOfContours(), sr);
    vtk13ElementsRcLUT_.SetRange(sr);
    vtk13ElementsRcLUT_.Build();
    // The mapper and the shared table get the same range, so each scalar maps to the colour the
    // scalar bar shows.
    vtk14ElementsRcM_.SetScalarRange(sr);
  }

  @Override
  protected void updateVectorDataRange() {
    // Matches the current faces' colour range to the displacement magnitudes that the vector norm
    // writes as scalars.
    vtk34ElementsCcM_.SetScalarRange(getSolidElementsDP().getVectorDataNormRange());
  }
}

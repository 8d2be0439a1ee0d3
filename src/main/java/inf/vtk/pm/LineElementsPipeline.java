/*
 * Builds a VTK pipeline that draws line elements from a LineElementsDP provider in several styles:
 * solid and line mode in the reference and the deformed configuration, plus a banded line plot of
 * scalar data with outlines, a scalar bar and min/max labels. updatePipeline caches the provider's
 * element and section ports and feeds them in. Every deformed branch reads the vector-norm then
 * warp chain. Each actor is registered by name with an ActorManager whose canRender checks which
 * kind of data the provider offers. The constructor wires the ports, then the fixed stages, then
 * applies defaults in reset, and only then adds the property listener.
 */
package inf.vtk.pm;

import inf.vtk.VTKConvert;
import inf.vtk.algorithms.ExtractMinMaxFilter;
import inf.vtk.algorithms.LineElementsFilter;
import inf.vtk.algorithms.LinePlotFilter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vtk.vtkActor;
import vtk.vtkAlgorithmOutput;
import vtk.vtkBandedPolyDataContourFilter;
import vtk.vtkExtractEdges;
import vtk.vtkFeatureEdges;
import vtk.vtkLookupTable;
import vtk.vtkPolyDataMapper;
import vtk.vtkScalarBarActor;
import vtk.vtkVectorNorm;
import vtk.vtkWarpVector;

public class LineElementsPipeline extends ElementsPipeline {
  
  public static final String ACTOR_LINE_MODE_CC = "Line mode, current";
  public static final String ACTOR_LINE_MODE_RC = "Line mode, reference";
  public static final String ACTOR_LINE_PLOT = "Line Plot";
  public static final String ACTOR_LINE_PLOT_OUTLINES = "Line Plot Outlines";
  public static final String ACTOR_SOLID_MODE_CC = "Solid mode, current";
  public static final String ACTOR_SOLID_MODE_EDGES_RC = 
      "Reference Configuration: Solid mode edges";
  public static final String ACTOR_SOLID_MODE_EDGES_CC = 
      "Current Configuration: Solid mode edges";
  public static final String ACTOR_SOLID_MODE_RC = "Solid mode, reference";
  
  /**
   * Line plot height is -(MODEL_SCALE_FACTOR * linePlotScale_) * modelSize; for a model size of 10
   * and scale 1 this gives -2.
   */
  private static final double MODEL_SCALE_FACTOR = 0.2;
  
  /**
   * Chooses the line plot filter's input: the warped output when true, the raw line elements port
   * when false.
   */
  private boolean linePlotAlongDeformed_;
  private double linePlotScale_ = 1;
  
  /**
   * Both ports are null until updatePipeline first runs; setLinePlotAlongDeformed relies on that
   * null to skip rewiring.
   */
  private vtkAlgorithmOutput lineElementsConnection_ = null;
  private vtkAlgorithmOutput sectionsConnection_ = null;
  
  /**
   * Computes vector magnitudes as scalars, so the warped output carries displacement norms that
   * the current-configuration mappers colour through vtk23ElementsCcLUT_.
   */
  private vtkVectorNorm vtk01VectorNorm_ = new vtkVectorNorm();
  private vtkWarpVector vtk02WarpVector_ = new vtkWarpVector();
  /**
   * Its scale factor is the one getSolidsScaleFactor reports; setSolidsScaleFactor keeps
   * vtk20SolidModeCcLEF_ equal to it.
   */
  private LineElementsFilter vtk10SolidModeRcLEF_ = new LineElementsFilter();
  private vtkPolyDataMapper vtk11SolidModeRcM_ = new vtkPolyDataMapper();
  private vtkActor vtk12SolidModeRcA_ = new vtkActor();
  private vtkFeatureEdges vtk13SolidModeEdgesRcEEF_ = new vtkFeatureEdges();
  private vtkPolyDataMapper vtk14SolidModedEdgesRcM_ = new vtkPolyDataMapper();
  private vtkActor vtk15SolidModedEdgesRcA_ = new vtkActor();
  private LineElementsFilter vtk20SolidModeCcLEF_ = new LineElementsFilter();
  private vtkPolyDataMapper vtk21SolidModeCcM_ = new vtkPolyDataMapper();
  private vtkActor vtk22SolidModeCcA_ = new vtkActor();
  /**
   * Shared by the solid and line mode current-configuration mappers, so both colour the same norm
   * range the same way.
   */
  private vtkLookupTable vtk23ElementsCcLUT_ = new vtkLookupTable();
  private vtkFeatureEdges vtk23SolidModeEdgesCcEEF_ = new vtkFeatureEdges();
  private vtkPolyDataMapper vtk24SolidModedEdgesCcM_ = new vtkPolyDataMapper();
  private vtkActor vtk25SolidModedEdgesCcA_ = new vtkActor();
  private vtkPolyDataMapper vtk30LineModeRcM_ = new vtkPolyDataMapper();
  private vtkActor vtk31LineModeRcA_ = new vtkActor();
  private vtkPolyDataMapper vtk40LineModeCcM_ = new vtkPolyDataMapper();
  private vtkActor vtk41LineModeCcA_ = new vtkActor();
  /**
   * Its output feeds three branches: the banded contour filter, the outline edge extractor and the
   * min/max extractor.
   */
  private LinePlotFilter vtk50LinePlotLPF_ = new LinePlotFilter();
  private vtkBandedPolyDataContourFilter vtk50LinePlotBPDCF_ = 
      new vtkBandedPolyDataContourFilter();
  private vtkLookupTable vtk51LinePlotLUT_ = new vtkLookupTable();
  private vtkPolyDataMapper vtk52LinePlotM_ = new vtkPolyDataMapper();
  private vtkActor vtk53LinePlotA_ = new vtkActor();
  /**
   * Uses the same lookup table as the line plot mapper, so its labels match the plot colours.
   */
  private vtkScalarBarActor vtk54LinePlotSB_ = ScalarBarFactory.createScalarBar();
  private vtkExtractEdges vtk60LinePlotOutlinesEE_ = new vtkExtractEdges();
  private vtkPolyDataMapper vtk61LinePlotOutlinesM_ = new vtkPolyDataMapper();
  private vtkActor vtk62LinePlotOutlinesA_ = new vtkActor();
  private ExtractMinMaxFilter vtk70MinMaxEMMF_ = new ExtractMinMaxFilter();
  private IDLabelsHelper vtk71LabelsHelper_ = new IDLabelsHelper();
  
  public LineElementsPipeline() {
    // Runs before the setUp stages so the cached ports and the line plot input are set from the
    // current provider; the field initialisers have already created every VTK object it touches.
    updatePipeline();
    setUp00Fundamentals();
    setUp01SolidModeRC();
    setUp02SolidModeCC();
    setUp03LineModeRC();
    setUp04LineModeCC();
    setUp05LinePlot();
    setUp06LinePlotOutlines();
    setUp07MinMax();
    reset();
    // Added last, so the property changes made during construction do not trigger it.
    addPropertyChangeListener(createListener());
  }
  
  private PropertyChangeListener createListener() {
    return new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (Pipeline.PROP_MODEL.equals(evt.getPropertyName())) {
          // A new model changes the bounds that the line plot height depends on, so the scale is
          // recomputed along with the title.
          updateLinePlotScale();
          updateScalarBarTitle();
        }
        if ("ElementsDP.dataName".equals(evt.getPropertyName())) {
          updateScalarBarTitle();
        }
      }
    };
  }
  
  @Override
  protected Class<LineElementsDP> getAdapterType() {
    return LineElementsDP.class;
  }

  @Override
  protected DataProvider getDefaultDataProvider() {
    return LineElementsDP.EMPTY;
  }

  public double getDisplacementScaleFactor() {
    // The warp filter holds the only copy of this factor; there is no separate field.
    return vtk02WarpVector_.GetScaleFactor();
  }

  public LineElementsDP getLineElementsDP() {
    return (LineElementsDP) getDataProvider();
  }

  /**
   * @see inf.vtk.algorithms.LinePlotFilter#getOrientation()
   */
  public int getLinePlotOrientation() {
    return vtk50LinePlotLPF_.getOrientation();
  }

  public double getLinePlotScale() {
    return linePlotScale_;
  }

  public double getSolidsScaleFactor() {
    // Reads the reference filter only; both filters are set together, so they hold the same value.
    return vtk10SolidModeRcLEF_.getScaleFactor();
  }

  public boolean isLinePlotAlongDeformed() {
    return linePlotAlongDeformed_;
  }

  /**
   * @see inf.vtk.algorithms.LinePlotFilter#isUseNormal()
   */
  public boolean isUseNormal() {
    return vtk50LinePlotLPF_.isUseNormal();
  }

  @Override
  public void reset() {
    setDisplacementScaleFactor(DEFAULT_DISPLACEMENT_SCALE_FACTOR);
    // Only rewires the line plot when the flag actually changes.
    setLinePlotAlongDeformed(false);
    setSolidsScaleFactor(1);

    vtk11SolidModeRcM_.ScalarVisibilityOff();
    vtk12SolidModeRcA_.GetProperty().SetColor(0, 0.8, 1);
    vtk14SolidModedEdgesRcM_.ScalarVisibilityOff();
    vtk15SolidModedEdgesRcA_.GetProperty().SetColor(0, 0, 0);
    vtk24SolidModedEdgesCcM_.ScalarVisibilityOff();
    vtk25SolidModedEdgesCcA_.GetProperty().SetColor(0, 0, 0);
    // Hue runs from 2/3 (blue) at the low end of the range to 0 (red) at the high end.
    vtk23ElementsCcLUT_.SetHueRange(
        0.6666666666666666, 0.0);
    vtk30LineModeRcM_.ScalarVisibilityOff();
    vtk31LineModeRcA_.GetProperty().SetColor(0, 0, 0);
    vtk50LinePlotLPF_.setOrientation(LinePlotFilter.O_XY);
    // Lets the filter scale plot heights against the scalar range that updateScalarDataRange
    // passes in.
    vtk50LinePlotLPF_.setScaleToScalarRange(true);
    vtk51LinePlotLUT_.SetHueRange(0.6666666666666666, 0.0);
    vtk53LinePlotA_.GetProperty().SetOpacity(0.75);
    vtk61LinePlotOutlinesM_.ScalarVisibilityOff();
    vtk62LinePlotOutlinesA_.GetProperty().SetColor(0, 0, 0);
    vtk71LabelsHelper_.getLabelTextProperty().SetColor(0, 0, 0);
    vtk71LabelsHelper_.getPointsActor().GetProperty().SetColor(0, 0, 0);
  }

  public void setDisplacementScaleFactor(double dsf) {
    // Exact double comparison; an equal value leaves the warp filter untouched.
    if (dsf != getDisplacementScaleFactor()) {
      vtk02WarpVector_.SetScaleFactor(dsf);
    }
  }

  public void setLinePlotAlongDeformed(boolean b) {
    if (linePlotAlongDeformed_ != b) {
      linePlotAlongDeformed_ = b;
      // Before updatePipeline has run there is no port to switch to, so only the flag is stored.
      if (lineElementsConnection_ != null) {
        updateLinePlotFilterInput();
      }
    }
  }

  /**
   * @see inf.vtk.algorithms.LinePlotFilter#setOrientation(int)
   */
  public void setLinePlotOrientation(int orientation) {
    vtk50LinePlotLPF_.setOrientation(orientation);
  }

  public void setLinePlotScale(double s) {
    // No equality check: every call recomputes the height from the current model bounds.
    linePlotScale_ = s;
    updateLinePlotScale();
  }

  public void setSolidsScaleFactor(double ssf) {
    // Compares against the reference filter alone, then writes the same factor to both so the two
    // configurations stay the same thickness.
    if (ssf != getSolidsScaleFactor()) {
      vtk10SolidModeRcLEF_.setScaleFactor(ssf);
      vtk20SolidModeCcLEF_.setScaleFactor(ssf);
    }
  }

  private void setUp00Fundamentals() {
    // Norm first, then warp, so the warped points keep the norm scalars for colouring.
    vtk02WarpVector_.SetInputConnection(vtk01VectorNorm_.GetOutputPort());
  }

  private void setUp01SolidModeRC() {
    vtk10SolidModeRcLEF_.SetProgressText("reference configuration");

    vtk11SolidModeRcM_.SetInputConnection(
        vtk10SolidModeRcLEF_.GetOutputPort());

    vtk12SolidModeRcA_.SetMapper(vtk11SolidModeRcM_);

    registerAM(ACTOR_SOLID_MODE_RC, new ActorManager(vtk12SolidModeRcA_) {
      @Override
      public boolean canRender() {
        // Reference-configuration actors only need data to exist, with no vector or scalar
        // results.
        return getLineElementsDP().providesData();
      }
    });

    vtk13SolidModeEdgesRcEEF_.SetInputConnection(
        vtk10SolidModeRcLEF_.GetOutputPort());
    vtk14SolidModedEdgesRcM_.SetInputConnection(
        vtk13SolidModeEdgesRcEEF_.GetOutputPort());
    vtk15SolidModedEdgesRcA_.SetMapper(vtk14SolidModedEdgesRcM_);

    registerAM(ACTOR_SOLID_MODE_EDGES_RC, new ActorManager(vtk15SolidModedEdgesRcA_) {
      @Override
      public boolean canRender() {
        return getLineElementsDP().providesData();
      }
    });

  }

  private void setUp02SolidModeCC() {
    // The current-configuration solid filter takes its elements from the warped output; only its
    // sections port is changed in updatePipeline.
    vtk20SolidModeCcLEF_.SetInputConnection(
        vtk02WarpVector_.GetOutputPort());
    vtk20SolidModeCcLEF_.SetProgressText("current configuration");
    vtk21SolidModeCcM_.SetInputConnection(
        vtk20SolidModeCcLEF_.GetOutputPort());
    vtk22SolidModeCcA_.SetMapper(vtk21SolidModeCcM_);
    // Current-configuration, line plot actors are made unpickable.
    vtk22SolidModeCcA_.SetPickable(VTKConvert.convert(false));
    vtk21SolidModeCcM_.SetLookupTable(vtk23ElementsCcLUT_);
    registerAM(ACTOR_SOLID_MODE_CC, new ActorManager(vtk22SolidModeCcA_) {
      @Override
      public boolean canRender() {
        // Current-configuration actors need vector element data, because the geometry is displaced
        // by it.
        return getLineElementsDP().providesVectorElementData();
      }
    });

    vtk23SolidModeEdgesCcEEF_.SetInputConnection(
        vtk20SolidModeCcLEF_.GetOutputPort());
    vtk24SolidModedEdgesCcM_.SetInputConnection(
        vtk23SolidModeEdgesCcEEF_.GetOutputPort());
    vtk25SolidModedEdgesCcA_.SetMapper(vtk24SolidModedEdgesCcM_);
    registerAM(ACTOR_SOLID_MODE_EDGES_CC, new ActorManager(vtk25SolidModedEdgesCcA_) {
      @Override
      public boolean canRender() {
        return getLineElementsDP().providesVectorElementData();
      }
    });
  }

  private void setUp03LineModeRC() {
    vtk31LineModeRcA_.SetMapper(vtk30LineModeRcM_);

    registerAM(ACTOR_LINE_MODE_RC, new ActorManager(vtk31LineModeRcA_) {
      @Override
      public boolean canRender() {
        return getLineElementsDP().providesData();
      }
    });
  }

  private void setUp04LineModeCC() {
    // Line mode for the current configuration maps the warped lines directly, with no element
    // filter in between.
    vtk40LineModeCcM_.SetInputConnection(vtk02WarpVector_.GetOutputPort());

    vtk41LineModeCcA_.SetMapper(vtk40LineModeCcM_);
    vtk41LineModeCcA_.SetPickable(VTKConvert.convert(false));
    vtk40LineModeCcM_.SetLookupTable(vtk23ElementsCcLUT_);
    registerAM(ACTOR_LINE_MODE_CC, new ActorManager(vtk41LineModeCcA_) {
      @Override
      public boolean canRender() {
        return getLineElementsDP().providesVectorElementData();
      }
    });
  }

  private void setUp05LinePlot() {
    // updateScalarDataRange reads this count back when it spreads contour values over the range;
    // with range [0, 10] the five values are 0, 2.5, 5, 7.5 and 10.
    vtk50LinePlotBPDCF_.SetNumberOfContours(5);
    vtk50LinePlotBPDCF_.GenerateContourEdgesOn();
    vtk50LinePlotBPDCF_.SetInputConnection(
        vtk50LinePlotLPF_.GetOutputPort());

    vtk52LinePlotM_.SetInputConnection(
        vtk50LinePlotBPDCF_.GetOutputPort());
    vtk52LinePlotM_.SetLookupTable(vtk51LinePlotLUT_);
    vtk54LinePlotSB_.SetLookupTable(vtk51LinePlotLUT_);

    vtk53LinePlotA_.SetMapper(vtk52LinePlotM_);
    vtk53LinePlotA_.SetPickable(VTKConvert.convert(false));
    registerAM(ACTOR_LINE_PLOT, new ActorManager(vtk53LinePlotA_) {
      @Override
      public boolean canRender() {
        // Line plot, its scalar bar, outlines and min/max markers all depend on scalar element
        // data.
        return getLineElementsDP().providesScalarElementData();
      }
    });
    registerAM("Scalar Bar", new ActorManager(vtk54LinePlotSB_) {
      @Override
      public boolean canRender() {
        return getLineElementsDP().providesScalarElementData();
      }
    });
  }

  private void setUp06LinePlotOutlines() {
    // Outlines are taken from the line plot filter's output, not from the banded contour output.
    vtk60LinePlotOutlinesEE_.SetInputConnection(
        vtk50LinePlotLPF_.GetOutputPort());

    vtk61LinePlotOutlinesM_.SetInputConnection(
        vtk60LinePlotOutlinesEE_.GetOutputPort());

    vtk62LinePlotOutlinesA_.SetMapper(vtk61LinePlotOutlinesM_);
    registerAM(ACTOR_LINE_PLOT_OUTLINES, new ActorManager(vtk62LinePlotOutlinesA_) {
      @Override
      public boolean canRender() {
        return getLineElementsDP().providesScalarElementData();
      }
    });
  }
  
  private void setUp07MinMax() {
    // Minimum and maximum points are found on the line plot output and passed to the label helper
    // for drawing.
    vtk70MinMaxEMMF_.SetInputConnection(vtk50LinePlotLPF_.GetOutputPort());
    vtk71LabelsHelper_.SetInputConnection(vtk70MinMaxEMMF_.GetOutputPort());
    
    registerAM("Min/Max Points", new ActorManager(
        vtk71LabelsHelper_.getPointsActor()) {
      @Override
      public boolean canRender() {
        return getLineElementsDP().providesScalarElementData();
      }
    });
    registerAM("Min/Max Labels", new ActorManager(
        vtk71LabelsHelper_.getLabelsActor()) {
      @Override
      public boolean canRender() {
        return getLineElementsDP().providesScalarElementData();
      }
    });
    
  }

  /**
   * @see inf.vtk.algorithms.LinePlotFilter#setUseNormal(boolean)
   */
  public void setUseNormal(boolean useNormal) {
    vtk50LinePlotLPF_.setUseNormal(useNormal);
  }

  private void updateLinePlotFilterInput() {
    if (linePlotAlongDeformed_) {
      // Deformed mode plots along the displaced geometry; otherwise along the undeformed line
      // elements.
      vtk50LinePlotLPF_.SetInputConnection(
          vtk02WarpVector_.GetOutputPort());
    } else {
      vtk50LinePlotLPF_.SetInputConnection(lineElementsConnection_);
    }
  }

  private void updateLinePlotScale() {
    // Size comes from the model bounds of the current provider, so it must be recomputed whenever
    // the model changes.
    double modelSize = SymbolsPipeline.getSize(getDataProvider().getModelBounds());
    vtk50LinePlotLPF_.setScale(-(MODEL_SCALE_FACTOR * linePlotScale_) * modelSize);
  }

  @Override
  protected void updatePipeline() {
    // Refreshes the cached ports from the current provider and reconnects every stage that reads
    // them directly; stages fed by the warp filter follow through the vector norm input.
    lineElementsConnection_ = getLineElementsDP().getLineElementsOutputPort();
    sectionsConnection_ = getLineElementsDP().getSectionsOutputPort();

    vtk01VectorNorm_.SetInputConnection(lineElementsConnection_);
    vtk10SolidModeRcLEF_.SetInputConnection(lineElementsConnection_);
    vtk10SolidModeRcLEF_.setSectionsInputConnection(sectionsConnection_);
    vtk20SolidModeCcLEF_.setSectionsInputConnection(sectionsConnection_);
    vtk30LineModeRcM_.SetInputConnection(lineElementsConnection_);
    // Applies the along-deformed flag to the newly cached ports.
    updateLinePlotFilterInput();
  }

  private void updateScalarBarTitle() {
    String sd = getLineElementsDP().getScalarDataName();
    // A null data name gives an empty title instead of passing null to VTK.
    if (sd != null) {
      vtk54LinePlotSB_.SetTitle(sd);
    } else {
      vtk54LinePlotSB_.SetTitle("");
    }
  }
  
  @Override
  protected void updateScalarDataRange() {
    double[] sr = getLineElementsDP().getScalarDataRange();
    // The same range goes to the contour values, the line plot filter, the lookup table and the
    // mapper, so bands, heights and colours line up.
    vtk50LinePlotBPDCF_.GenerateValues((int) vtk50LinePlotBPDCF_.GetNumberOfContours(), sr);
    vtk50LinePlotLPF_.setScalarRange(sr);
    vtk51LinePlotLUT_.SetRange(sr);
    // Rebuilds the table after the range change so its colours span the new range.
    vtk51LinePlotLUT_.Build();
    vtk52LinePlotM_.SetScalarRange(sr);
  }

  @Override
  protected void updateVectorDataRange() {
    // The norm range drives colouring of both current-configuration mappers, matching the scalars
    // produced by the vector norm filter.
    double[] vr = getLineElementsDP().getVectorDataNormRange();
    vtk21SolidModeCcM_.SetScalarRange(vr);
    vtk40LineModeCcM_.SetScalarRange(vr);
  }
}

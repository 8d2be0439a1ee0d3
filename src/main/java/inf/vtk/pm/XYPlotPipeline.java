/*
 * Draws poly data from an XYPlotDP provider as a height-scaled, coloured surface with banded
 * contours, black contour lines, an outline box and 2D cube axes. The provider's output port feeds
 * transformFilter_, and the surface normals, outline and axes all read from that filter. In banded
 * mode the banded contour filter sits between the transform filter and the normals. preRender has
 * to run before each render: it updates the producer, rescales z from the current scalar range
 * and, unless a fixed range was set, regenerates contour values and the colour range.
 */
package inf.vtk.pm;

import inf.vtk.VTKCanvas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vtk.vtkActor;
import vtk.vtkAlgorithm;
import vtk.vtkAlgorithmOutput;
import vtk.vtkBandedPolyDataContourFilter;
import vtk.vtkCubeAxesActor2D;
import vtk.vtkLookupTable;
import vtk.vtkOutlineFilter;
import vtk.vtkPolyData;
import vtk.vtkPolyDataMapper;
import vtk.vtkPolyDataNormals;
import vtk.vtkTextProperty;
import vtk.vtkTransform;
import vtk.vtkTransformPolyDataFilter;

/**
 * Pipeline class for contour-plots in xy-planes.
 */
public class XYPlotPipeline extends AbstractPipeline implements
        PreRenderable
{
    /**
     * Default provider: it has no output port, always reports VALUES as the plotted item and
     * ignores setPlot.
     */
    private static class EmptyXYPlotDP extends EmptyDataProvider implements
            XYPlotDP
    {

        @Override
        public XYPlotDP.DataItem getDataItem ()
        {
            return XYPlotDP.DataItem.VALUES;
        }

        @Override
        public vtkAlgorithmOutput getOutputPort ()
        {
            return null;
        }

        @Override
        public void setPlot (XYPlotDP.DataItem plot)
        {
        }
    }

    /**
     * Keys under which the four actor managers are registered; callers fetch actors with
     * getActorManager and these names.
     */
    public static final String ACTOR_AXES =
            XYPlotPipeline.class.getName() + ".Axes";

    public static final String ACTOR_BOX =
            XYPlotPipeline.class.getName() + ".Box";

    public static final String ACTOR_CONTOURS =
            XYPlotPipeline.class.getName() + ".Contours";

    public static final String ACTOR_SURFACE =
            XYPlotPipeline.class.getName() + ".Surface";

    /**
     * Data provider used when no data is available.
     */
    private static final XYPlotDP EMPTY_DATA_PROVIDER = new EmptyXYPlotDP();

    /**
     * Single entry point for provider data; every branch reads its output, so all of them see the
     * z-scaled geometry.
     */
    private vtkTransformPolyDataFilter transformFilter_ = new vtkTransformPolyDataFilter();

    private vtkPolyDataMapper contourMapper_ = new vtkPolyDataMapper();

    private vtkCubeAxesActor2D cubeAxes_ = new vtkCubeAxesActor2D();

    private vtkPolyDataMapper surfaceMapper_ = new vtkPolyDataMapper();

    private vtkPolyDataNormals surfaceNormals_ = new vtkPolyDataNormals();

    private vtkOutlineFilter outlineFilter_ = new vtkOutlineFilter();

    /**
     * Port 0 gives the banded surface and port 1 the contour edge lines (GenerateContourEdgesOn);
     * contourMapper_ reads port 1.
     */
    private vtkBandedPolyDataContourFilter bandedContourFilter_ = new vtkBandedPolyDataContourFilter();

    /**
     * Set to true by a non-null setScalarRange; while true, preRender leaves the contour values
     * and the surface colour range alone.
     */
    private boolean haveScalarRange_ = false;

    /**
     * When true, the automatic range is widened to be symmetric about zero before contours and
     * colours are derived.
     */
    private boolean colorsSymmetric_ = false;

    private vtkLookupTable surfaceLookupTable_ = new vtkLookupTable();

    /**
     * Height the scalar range of the surface is scaled to.
     */
    private double height_ = 1.0;

    /**
     * Rebuilt from identity on every preRender that finds data.
     */
    private vtkTransform transform_ = new vtkTransform();

    public XYPlotPipeline ()
    {
        transform_.Identity();
        transformFilter_.SetTransform(transform_);
        setUpSurfacePipeline();
        setUpContourPipeline();
        setUpCubeAxesPipeline();
        setUpOutlinePipeline();
        // reset must come last because it looks up ACTOR_CONTOURS and ACTOR_BOX, which only exist
        // once the setUp methods have registered them.
        reset();
    }

    @Override
    protected Class<XYPlotDP> getAdapterType ()
    {
        return XYPlotDP.class;
    }

    private XYPlotDP getCastedDataProvider ()
    {
        return (XYPlotDP)getDataProvider();
    }

    @Override
    protected DataProvider getDefaultDataProvider ()
    {
        return EMPTY_DATA_PROVIDER;
    }

    public double getHeight ()
    {
        return height_;
    }

    public int getNumberOfContours ()
    {
        return (int) bandedContourFilter_.GetNumberOfContours();
    }

    public XYPlotDP.DataItem getPlotDataItem ()
    {
        return getCastedDataProvider().getDataItem();
    }

    public vtkLookupTable getSurfaceLookupTable ()
    {
        return surfaceLookupTable_;
    }

    public vtkTransform getTransform ()
    {
        return transform_;
    }

    public boolean isBandedContours ()
    {
        // Banded mode is read from the wiring rather than from a flag: it compares the normals'
        // input with the contour filter's output.
        return surfaceNormals_.GetInput() == bandedContourFilter_.GetOutput();
    }

    public boolean isColorsSymmetric ()
    {
        return colorsSymmetric_;
    }

    /**
     * Update the color and the coordinate scaling for the surface.
     */
    @Override
    public void preRender ()
    {
        // Returns before touching the output port, which the empty provider reports as null.
        if (!getCastedDataProvider().providesData()) {
            return;
        }
        vtkAlgorithm p = getCastedDataProvider().getOutputPort().GetProducer();
        // The producer is updated explicitly so that its scalar range is current before the
        // transform is built from it.
        p.Update();
        vtkPolyData pd = (vtkPolyData)p.GetOutputDataObject(0);
        if (pd != null) {
            double range[] = pd.GetScalarRange();
            // Example: range [2, 6] with height 1 gives scale 0.25; equal bounds give 1, which
            // avoids dividing by zero.
            double scale =
                    range[0] == range[1] ? 1.0 : Math.abs(height_
                            / (range[1] - range[0]));

            transform_.Identity();
            transform_.Scale(1.0, 1.0, scale);
            // VTK pre-multiplies by default, so the translation is applied to points first: z' =
            // (z - range[0]) * scale. With [2, 6], z = 6 maps to 1, so z in the range ends up in
            // [0, height_].
            transform_.Translate(0.0, 0.0, -range[0]);

            // The axis labels show the unscaled scalar range on z and a fixed -1..1 on x and y,
            // independent of the transformed bounds.
            cubeAxes_.SetRanges(-1.0, 1.0, -1.0, 1.0, range[0], range[1]);
            cubeAxes_.UseRangesOn();
            cubeAxes_.Modified();

            if (!haveScalarRange_) {
                if (colorsSymmetric_) {
                    // Example: [-2, 5] gives max 5 and becomes [-5, 5]; [-4, -1] gives max 4 and
                    // becomes [-4, 4].
                    double max = Math.max(Math.abs(range[0]), range[1]);
                    range[0] = -max;
                    range[1] = max;
                }
                // Spreads the current number of contours evenly between the two bounds, both
                // included.
                bandedContourFilter_.GenerateValues(getNumberOfContours(),
                        range[0], range[1]);
                surfaceMapper_.SetScalarRange(range);
            }
        }
    }

    @Override
    public void reset ()
    {
        vtkTextProperty tProp = new vtkTextProperty();

        // reset restores the contour count, colours and axis styling only; height, banded mode,
        // symmetry and any fixed scalar range keep their values.
        setNumberOfContours(15);

        contourMapper_.ScalarVisibilityOff();
        getActorManager(ACTOR_CONTOURS).getCastedActor().GetProperty()
                .SetColor(0, 0, 0);

        setAxesLabels("xi1", "xi2", "N(xi1, xi2)");
        tProp.ShadowOff();
        tProp.SetColor(0, 0, 0);
        // One text property object is shared by the labels and the titles, so changing it affects
        // both.
        cubeAxes_.SetAxisLabelTextProperty(tProp);
        cubeAxes_.SetAxisTitleTextProperty(tProp);
        cubeAxes_.SetLabelFormat("%6.1f");
        cubeAxes_.SetFlyModeToOuterEdges();
        cubeAxes_.SetFontFactor(0.8);
        cubeAxes_.GetProperty().SetColor(0, 0, 0);

        getActorManager(ACTOR_BOX).getCastedActor().GetProperty().SetColor(0, 0,
                0);
    }

    public void setAxesLabels (String xl, String yl, String zl)
    {
        cubeAxes_.SetXLabel(xl);
        cubeAxes_.SetYLabel(yl);
        cubeAxes_.SetZLabel(zl);
    }

    public void setBandedContours (boolean b)
    {
        if (b) {
            // Band scalars from the banded filter lie on cells, so the mapper colours by cell
            // data; the unbanded surface colours by its point data.
            surfaceMapper_.SetScalarModeToUseCellData();
            bandedContourFilter_.SetInputConnection(transformFilter_
                    .GetOutputPort());
            surfaceNormals_.SetInputConnection(bandedContourFilter_
                    .GetOutputPort());
        }
        else {
            // Only the normals are rewired here; the banded filter stays connected to the
            // transform filter, so contour lines keep rendering.
            surfaceMapper_.SetScalarModeToUsePointData();
            surfaceNormals_
                    .SetInputConnection(transformFilter_.GetOutputPort());
        }
    }

    public void setColorsSymmetric (boolean b)
    {
        colorsSymmetric_ = b;
    }

    public void setHeight (double h)
    {
        height_ = h;
    }

    public void setNumberOfContours (int n)
    {
        bandedContourFilter_.SetNumberOfContours(n);
    }

    public void setPlotDataItem (final XYPlotDP.DataItem di)
    {
        getCastedDataProvider().setPlot(di);
    }

    /**
     * Pins the contour values and colours to the given range (it needs at least two entries), and
     * colour symmetry is not applied to it. Call setNumberOfContours before this, because
     * preRender will not regenerate the values. Passing null hands control back to preRender on
     * the next render.
     */
    public void setScalarRange (double range[])
    {
        if (range != null) {
            bandedContourFilter_.GenerateValues(getNumberOfContours(),
                    range[0], range[1]);
            surfaceMapper_.SetScalarRange(range);
            haveScalarRange_ = true;
        }
        else {
            haveScalarRange_ = false;
        }
    }

    private void setUpContourPipeline ()
    {
        vtkActor a = new vtkActor();

        // Port 1 carries only the contour edges, so this actor draws the lines between the bands.
        contourMapper_.SetInputConnection(bandedContourFilter_
                .GetOutputPort(1));

        a.SetMapper(contourMapper_);
        // All four actors report that they can render only while the provider supplies data.
        registerAM(ACTOR_CONTOURS, new ActorManager(a) {

            @Override
            public boolean canRender ()
            {
                return getCastedDataProvider().providesData();
            }
        });
    }

    private void setUpCubeAxesPipeline ()
    {
        // The axes take their bounds from the transformed data.
        cubeAxes_.SetInputConnection(transformFilter_.GetOutputPort());

        if (VTKCanvas.getActiveCanvas() != null) {
            cubeAxes_.SetCamera(VTKCanvas.getActiveCanvas().GetRenderer()
                    .GetActiveCamera());
        }
        // Keeps the axes attached to the camera of whichever canvas becomes active; if the active
        // canvas turns null, the previous camera stays in use.
        VTKCanvas.addCanvasListener("active canvas",
                new PropertyChangeListener() {

                    @Override
                    public void propertyChange (PropertyChangeEvent evt)
                    {
                        if (VTKCanvas.getActiveCanvas() != null) {
                            cubeAxes_.SetCamera(VTKCanvas.getActiveCanvas()
                                    .GetRenderer().GetActiveCamera());
                        }
                    }
                });
        registerAM(ACTOR_AXES, new ActorManager(cubeAxes_) {

            @Override
            public boolean canRender ()
            {
                return getCastedDataProvider().providesData();
            }
        });
    }

    private void setUpOutlinePipeline ()
    {
        vtkPolyDataMapper m = new vtkPolyDataMapper();
        vtkActor a = new vtkActor();

        // Outlines the bounding box of the transformed data.
        outlineFilter_.SetInputConnection(transformFilter_.GetOutputPort());

        m.SetInputConnection(outlineFilter_.GetOutputPort());
        a.SetMapper(m);
        registerAM(ACTOR_BOX, new ActorManager(a) {

            @Override
            public boolean canRender ()
            {
                return getCastedDataProvider().providesData();
            }
        });
    }

    private void setUpSurfacePipeline ()
    {
        vtkActor a = new vtkActor();

        // Also connects the banded filter to the transform filter once, which the contour branch
        // relies on in both modes.
        setBandedContours(true);
        // Output scalars are the contour values themselves, which the lookup table maps to
        // colours.
        bandedContourFilter_.SetScalarModeToValue();
        bandedContourFilter_.GenerateContourEdgesOn();

        surfaceMapper_.SetInputConnection(surfaceNormals_.GetOutputPort());
        surfaceMapper_.SetLookupTable(surfaceLookupTable_);

        a.SetMapper(surfaceMapper_);
        registerAM(ACTOR_SURFACE, new ActorManager(a) {

            @Override
            public boolean canRender ()
            {
                return getCastedDataProvider().providesData();
            }
        });
    }

    @Override
    protected void updatePipeline ()
    {
        // Called when the provider changes; with the empty provider the transform filter's input
        // becomes null.
        transformFilter_.SetInputConnection(getCastedDataProvider()
                .getOutputPort());
    }
}

/*
 * Runs the pipelines against a TestModel, whose data providers come from adapter classes
 * registered from a test package before the tests run. Each test shows a new canvas and disposes
 * it afterwards. Most tests add a pipeline to the canvas, set the model, render, and then compare
 * each actor's visibility with whether it can render, or inspect the poly data its mapper was
 * given. Setting a model makes the pipeline swap its data provider for the adapter matching the
 * model and provider types, and setting null returns it to an empty provider.
 */
package inf.vtk.pm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import inf.vtk.CanvasTest;
import inf.vtk.VTKCanvas;
import inf.vtk.VTKTestBase;
import inf.vtk.pm.adapters.GlyphAdapter;
import inf.vtk.pm.adapters.LineDP;
import inf.vtk.pm.adapters.SolidDP;
import inf.vtk.pm.adapters.SubModel;
import inf.vtk.pm.adapters.TestModel;

import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import vtk.vtkCubeAxesActor2D;
import vtk.vtkPolyData;
import vtk.vtkScalarBarActor;

public class PipelinesTest extends VTKTestBase {

	private VTKCanvas canvas_;
	private final TestModel model_ = new TestModel();

	/**
	 * Static, so every test can look up the adapters from the first test on.
	 */
	@BeforeClass
	public static void registerAdapters() {
		AdapterManager.getInstance().registerPackage("inf.vtk.pm.adapters");
	}

	@Before
	public void setUp() throws Exception {
		canvas_ = showCanvas();
	}

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	private static int visibility(Pipeline p, String actor) {
		return p.getActorManager(actor).getActor().GetVisibility();
	}

	/** The poly data that the actor's mapper drew. */
	private static vtkPolyData drawn(Pipeline p, String actor) {
		return (vtkPolyData) p.getActorManager(actor).getCastedActor().GetMapper().GetInputAsDataSet();
	}

	/**
	 * For every actor, visibility must be 1 exactly when willRender is true. The actor's name is
	 * the failure message.
	 */
	private static void assertVisibleExactlyWhenTheyCan(Pipeline p) {
		for (String name : p.getActorNames()) {
			ActorManager am = p.getActorManager(name);
			assertEquals(name, am.willRender() ? 1 : 0, am.getActor().GetVisibility());
		}
	}

	@Test
	public void adaptersFromATestPackage() {
		AdapterManager m = AdapterManager.getInstance();
		assertTrue(m.getAdapter(TestModel.class, SolidElementsDP.class) instanceof SolidDP);
		// SubModel has no adapter of its own. Its line provider comes from the TestModel
		// registration, and its glyph provider comes from the registration for the Structure
		// interface.
		assertTrue(m.getAdapter(SubModel.class, LineElementsDP.class) instanceof LineDP);
		assertTrue(m.getAdapter(SubModel.class, Glyph3DDP.class) instanceof GlyphAdapter);
		// A model type with no adapter gives null.
		assertNull(m.getAdapter(String.class, SolidElementsDP.class));

		SolidElementsPipeline p = new SolidElementsPipeline();
		// Before a model is set, the pipeline holds the shared EMPTY provider.
		assertSame(SolidElementsDP.EMPTY, p.getDataProvider());
		p.setModel(model_);
		DataProvider first = p.getDataProvider();
		assertSame(model_, first.getModel());
		SubModel sub = new SubModel();
		p.setModel(sub);
		// A new model gets a new provider, and the old one lets go of its model.
		assertNotSame(first, p.getDataProvider());
		assertNull(first.getModel());
		assertSame(sub, p.getModel());
		p.setModel(null);
		assertSame(SolidElementsDP.EMPTY, p.getDataProvider());
		// A model with no adapter makes setModel throw an Error whose message starts with the
		// model's class name.
		try {
			p.setModel("no adapter");
			fail();
		} catch (Error e) {
			assertTrue(e.getMessage().startsWith("No adapter from java.lang.String"));
		}
	}

	@Test
	public void eachPipelineRendersItsActorsWhenTheyCan() throws Exception {
		// One pipeline of each kind, all on the same canvas.
		AbstractPipeline[] ps = { new CurvesPipeline(), new Element0DPipeline(), new Glyph3DPipeline(),
				new LabelsPipeline(), new IDLabelsPipeline(), new LocalFramePipeline(), new LineElementsPipeline(),
				new SolidElementsPipeline(), new SymbolsPipeline(), new XYPlotPipeline() };
		for (AbstractPipeline p : ps) {
			p.addToCanvas(canvas_);
		}
		// Without a model, no actor of any pipeline is visible after a render.
		render(canvas_);
		for (AbstractPipeline p : ps) {
			for (ActorManager am : p.getActorManagers()) {
				assertEquals(0, am.getActor().GetVisibility());
			}
			p.setModel(model_);
		}
		render(canvas_);
		for (AbstractPipeline p : ps) {
			assertVisibleExactlyWhenTheyCan(p);
			int drawn = 0;
			for (ActorManager am : p.getActorManagers()) {
				drawn += am.getActor().GetVisibility();
			}
			// Once the model is set, each pipeline shows at least one actor.
			assertTrue(p.getClass().getName(), drawn > 0);
		}
		ActorManager glyphs = ps[2].getActorManager(Glyph3DPipeline.ACTOR_GLYPH);
		// The glyph output's point count divided by 50 must be 4, one for each of the model's four
		// nodes.
		assertEquals(4, ((vtkPolyData) glyphs.getCastedActor().GetMapper().GetInputAsDataSet()).GetNumberOfPoints() / 50);
		glyphs.setVisible(false);
		render(canvas_);
		assertEquals(0, glyphs.getActor().GetVisibility());
		// Hiding the glyphs leaves the other pipelines still drawing pixels.
		assertTrue(CanvasTest.drawnPixels((BufferedImage) canvas_.getImage(1)) > 0);
		// taken off the canvas, it no longer follows its renders
		glyphs.removeFromCanvas(canvas_);
		glyphs.setVisible(true);
		render(canvas_);
		assertEquals(0, glyphs.getActor().GetVisibility());
	}

	@Test
	public void solidElementsActorsFollowTheProvidedData() throws Exception {
		SolidElementsPipeline p = new SolidElementsPipeline();
		p.addToCanvas(canvas_);
		render(canvas_);
		assertVisibleExactlyWhenTheyCan(p);
		// Without a model even the reference elements stay hidden.
		assertEquals(0, visibility(p, "Elements reference cfg."));
		p.setModel(model_);
		SolidDP dp = (SolidDP) p.getSolidElementsDP();
		// With scalar and vector data switched off, the contour lines and the current
		// configuration are not drawn.
		dp.scalars_ = false;
		dp.vectors_ = false;
		render(canvas_);
		assertVisibleExactlyWhenTheyCan(p);
		assertEquals(1, visibility(p, "Elements reference cfg."));
		assertEquals(1, visibility(p, "Outlines reference cfg."));
		assertEquals(0, visibility(p, "Contour lines"));
		assertEquals(0, visibility(p, "Elements current cfg."));
		// The model has one face and two line elements. The face is drawn as 1 polygon and the
		// outlines as 2 lines.
		assertEquals(1, drawn(p, "Elements reference cfg.").GetNumberOfPolys());
		assertEquals(0, drawn(p, "Elements reference cfg.").GetNumberOfLines());
		assertEquals(2, drawn(p, "Outlines reference cfg.").GetNumberOfLines());
		dp.scalars_ = true;
		dp.vectors_ = true;
		render(canvas_);
		assertVisibleExactlyWhenTheyCan(p);
		for (String name : p.getActorNames()) {
			assertEquals(name, 1, visibility(p, name));
		}
		// The min/max actor marks two points, one for the lowest value and one for the highest.
		assertEquals(2, drawn(p, ElementsPipeline.ACTOR_MIN_MAX_POINTS).GetNumberOfVerts());
	}

	@Test
	public void solidElementsMethodsChangeTheDrawing() throws Exception {
		SolidElementsPipeline p = new SolidElementsPipeline();
		p.addToCanvas(canvas_);
		p.setModel(model_);
		// Hides the current configuration so that only the reference drawing fills the image
		// compared below.
		p.getActorManager("Elements current cfg.").setVisible(false);
		p.getActorManager("Outlines current cfg.").setVisible(false);
		render(canvas_);
		p.resetView();
		render(canvas_);
		// The scalar bar is titled with the provider's current scalar name, "Stress" by default.
		assertEquals("Stress", ((vtkScalarBarActor) p.getActorManager("Scalar Bar").getActor()).GetTitle());
		BufferedImage plain = (BufferedImage) canvas_.getImage(1);
		p.setColoured(true);
		render(canvas_);
		BufferedImage coloured = (BufferedImage) canvas_.getImage(1);
		// Compares the centre pixel of the two images, which falls on the plate.
		int cx = plain.getWidth() / 2, cy = plain.getHeight() / 2;

		assertTrue(plain.getRGB(cx, cy) != coloured.getRGB(cx, cy));

		p.setBandedContours(true);
		render(canvas_);
		// Banded contours split the single face into several polygons.
		assertTrue(drawn(p, "Elements reference cfg.").GetNumberOfPolys() > 1);
		assertTrue(drawn(p, "Contour lines").GetNumberOfLines() > 0);

		p.setWarpScalar(true);
		p.setWarpScalarScaleFactor(2);
		render(canvas_);
		// With warp factor 2, the largest Stress value 3 lifts its corner to z = 6. x and y keep
		// the plate's 2 x 1 extent.
		assertArrayEquals(new double[] { 0, 2, 0, 1, 0, 6 }, drawn(p, "Elements reference cfg.").GetBounds(), 1e-6);
		assertArrayEquals(new double[] { 0, 2, 0, 1, 0, 6 }, drawn(p, "Box around warp plot").GetBounds(), 1e-6);

		p.setDisplacementScaleFactor(10);
		p.getActorManager("Elements current cfg.").setVisible(true);
		render(canvas_);
		// The largest y displacement 0.01 times scale 10 moves the top edge from y = 1 to 1.1.
		assertEquals(1.1, drawn(p, "Elements current cfg.").GetBounds()[3], 1e-6);

		p.setFeatureEdges(true);
		assertTrue(((SolidDP) p.getSolidElementsDP()).featureEdges_);
		// Renaming the scalar data on the provider alone changes the scalar bar title.
		p.getSolidElementsDP().setScalarDataName("N");
		assertEquals("N", ((vtkScalarBarActor) p.getActorManager("Scalar Bar").getActor()).GetTitle());
	}

	@Test
	public void lineElementsSolidModeInBothConfigurations() throws Exception {
		LineElementsPipeline p = new LineElementsPipeline();
		p.addToCanvas(canvas_);
		p.setModel(model_);
		p.setSolidsScaleFactor(2);
		assertEquals(2, p.getSolidsScaleFactor(), 0);
		render(canvas_);
		assertEquals(1, visibility(p, LineElementsPipeline.ACTOR_SOLID_MODE_RC));
		// Both configurations draw 8 polygons for the two line elements.
		assertEquals(8, drawn(p, LineElementsPipeline.ACTOR_SOLID_MODE_RC).GetNumberOfPolys());
		assertEquals(8, drawn(p, LineElementsPipeline.ACTOR_SOLID_MODE_CC).GetNumberOfPolys());
		double[] b = drawn(p, LineElementsPipeline.ACTOR_SOLID_MODE_RC).GetBounds();
		// The square section of side 0.2 scaled by 2 spans z from -0.2 to 0.2 around the lines in
		// the z = 0 plane.
		assertArrayEquals(new double[] { -0.2, 0.2 }, new double[] { b[4], b[5] }, 1e-6);
		assertEquals(2, p.getSolidsScaleFactor(), 0);
	}

	@Test
	public void pipelinesWithoutAModelRender() throws Exception {
		Glyph3DPipeline glyphs = new Glyph3DPipeline();
		XYPlotPipeline xy = new XYPlotPipeline();
		glyphs.addToCanvas(canvas_);
		xy.addToCanvas(canvas_);
		render(canvas_);
		// With no model, render and preRender must run and leave the actors hidden.
		xy.preRender();
		assertEquals(0, visibility(glyphs, Glyph3DPipeline.ACTOR_GLYPH));
		assertEquals(0, visibility(xy, XYPlotPipeline.ACTOR_BOX));
	}

	@Test
	public void xyPlotAxesFollowTheActiveCanvas() throws Exception {
		XYPlotPipeline xy = new XYPlotPipeline();
		VTKCanvas other = showCanvas();
		// Focusing the second canvas makes it the active one.
		other.focusGained(null);
		assertSame(other, VTKCanvas.getActiveCanvas());
		vtkCubeAxesActor2D axes = (vtkCubeAxesActor2D) xy.getActorManager(XYPlotPipeline.ACTOR_AXES).getActor();
		// The axes use the camera of the active canvas, compared by VTK id.
		assertEquals(other.GetRenderer().GetActiveCamera().GetVTKId(), axes.GetCamera().GetVTKId());
	}

	@Test
	public void pipelineCollectionOfTwo() throws Exception {
		PipelineCollection pc = new PipelineCollection();
		SolidElementsPipeline solid = new SolidElementsPipeline();
		LineElementsPipeline line = new LineElementsPipeline();
		pc.addPart("solid", solid);
		pc.addPart("line", line);
		// Part actors are listed under the part name, a dot and the actor name. The bare actor
		// name finds nothing.
		assertTrue(pc.getActorNames().contains("line.Line mode, reference"));
		assertSame(solid.getActorManager("Contour lines"), pc.getActorManager("solid.Contour lines"));
		assertNull(pc.getActorManager("Contour lines"));
		pc.addToCanvas(canvas_);
		// Setting the model on the collection sets it on every part.
		pc.setModel(model_);
		assertSame(model_, solid.getModel());
		assertSame(model_, line.getModel());
		render(canvas_);
		assertEquals(1, pc.getActorManager("line.Line mode, reference").getActor().GetVisibility());
		assertEquals(1, pc.getActorManager("solid.Contour lines").getActor().GetVisibility());
	}
}

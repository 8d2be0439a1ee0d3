/*
 * Drives the Swing panels that steer line, solid, symbol, label and frame pipelines, all on one
 * shown canvas. Buttons, combo boxes and the scale field are worked on the event dispatch thread.
 * Each test then renders, or reads the pipeline directly, and checks actor visibility or the scale
 * the pipeline now holds. setUp registers the adapters and adds the line and solid pipelines
 * before each test. Models are set separately, since one test watches the panel before the model
 * is set.
 */
package inf.vtk.pm.uiswing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import inf.swing.DoubleTextField;
import inf.vtk.VTKCanvas;
import inf.vtk.VTKTestBase;
import inf.vtk.algorithms.DirectionSymbolsFilter;
import inf.vtk.pm.AdapterManager;
import inf.vtk.pm.IDLabelsPipeline;
import inf.vtk.pm.LineElementsPipeline;
import inf.vtk.pm.LocalFramePipeline;
import inf.vtk.pm.Pipeline;
import inf.vtk.pm.SolidElementsPipeline;
import inf.vtk.pm.SymbolsPipeline;
import inf.vtk.pm.adapters.TestModel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vtk.vtkPolyData;

public class PanelsTest extends VTKTestBase {

	private VTKCanvas canvas_;
	private final TestModel model_ = new TestModel();
	private LineElementsPipeline line_;
	private SolidElementsPipeline solid_;

	@Before
	public void setUp() throws Exception {
		AdapterManager.getInstance().registerPackage("inf.vtk.pm.adapters");
		canvas_ = showCanvas();
		line_ = new LineElementsPipeline();
		solid_ = new SolidElementsPipeline();
		line_.addToCanvas(canvas_);
		solid_.addToCanvas(canvas_);
	}

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	private void setModels() {
		line_.setModel(model_);
		solid_.setModel(model_);
	}

	/**
	 * Presses the first button with this label found in the panel.
	 */
	private static void click(final Container panel, final String label) throws Exception {
		onEdt(() -> find(panel, AbstractButton.class, label).doClick());
	}

	/**
	 * Types the text into the panel's scale field, shown and focused in a
	 * window of its own, and presses the key bound there.
	 */
	private static void type(final Container panel, final String text, final int key) throws Exception {
		// Finds the panel's first DoubleTextField.
		final DoubleTextField f = find(panel, DoubleTextField.class, null);
		onEdt(() -> {
			JFrame frame = new JFrame();
			frame.getContentPane().add(panel);
			frame.pack();
			frame.setVisible(true);
			f.requestFocus();
		});
		// Waits up to 100 x 20 ms for the field to take focus, then goes on either way.
		for (int i = 0; i < 100 && !f.isFocusOwner(); i++) {
			Thread.sleep(20);
		}
		onEdt(() -> {
			f.setText(text);
			// Looks up the action bound to the key in the field and fires it, as a key press
			// would.
			Object action = f.getInputMap().get(KeyStroke.getKeyStroke(key, 0));
			f.getActionMap().get(action).actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, null));
		});
	}

	private static int visibility(Pipeline p, String actor) {
		return p.getActorManager(actor).getActor().GetVisibility();
	}

	@Test
	public void visiblePanelHidesSolidsAndScalesThem() throws Exception {
		setModels();
		VisiblePanel vp = new VisiblePanel(line_, solid_);
		click(vp, "Solid");
		type(vp, "3", KeyEvent.VK_ENTER);
		render(canvas_);
		// Clicking "Solid" hides the line solids and the solid element faces, but the outlines
		// stay visible.
		assertEquals(0, visibility(line_, "Solid mode, reference"));
		assertEquals(0, visibility(solid_, "Elements reference cfg."));
		assertEquals(1, visibility(solid_, "Outlines reference cfg."));
		assertEquals(3, line_.getSolidsScaleFactor(), 0);
	}

	@Test
	public void displacementsPanelScalesAndFollowsTheVectorData() throws Exception {
		DisplacementsPanel dp = new DisplacementsPanel(line_, solid_);
		DoubleTextField scale = find(dp, DoubleTextField.class, null);
		solid_.setModel(model_);
		// The scale field is enabled once a model provides vector data, and disabled again when
		// the model is removed.
		assertTrue(scale.isEnabled());
		type(dp, "20", KeyEvent.VK_ENTER);
		assertEquals(20, solid_.getDisplacementScaleFactor(), 0);
		// One typed value sets the displacement scale of both pipelines.
		assertEquals(20, line_.getDisplacementScaleFactor(), 0);
		solid_.setModel(null);
		assertFalse(scale.isEnabled());
	}

	@Test
	public void symbolsPanelHidesForcesAndScales() throws Exception {
		SymbolsPipeline sp = new SymbolsPipeline();
		sp.addToCanvas(canvas_);
		sp.setModel(model_);
		SymbolsPanel panel = new SymbolsPanel(sp);
		click(panel, "Forces");
		type(panel, "2", KeyEvent.VK_ENTER);
		render(canvas_);
		// "Forces" hides both the force and the moment symbols, but the distributed loads stay
		// visible.
		assertEquals(0, visibility(sp, "forces"));
		assertEquals(0, visibility(sp, "moments"));
		assertEquals(1, visibility(sp, "distributed loads"));
		assertEquals(2, sp.getScale(), 0);
		// a right click toggles the point and the distributed modes each
		sp.setPointSymbolsMode(DirectionSymbolsFilter.Mode.PUSH);
		final AbstractButton loads = find(panel, AbstractButton.class, "Loads");
		onEdt(() -> loads.dispatchEvent(new MouseEvent(loads, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false,
				MouseEvent.BUTTON3)));
		assertEquals(DirectionSymbolsFilter.Mode.PULL, sp.getPointSymbolsMode());
		assertEquals(DirectionSymbolsFilter.Mode.PULL, sp.getDistributedLoadSymbolsMode());
	}

	@Test
	public void idLabelsPanelTogglesLabels() throws Exception {
		IDLabelsPipeline ip = new IDLabelsPipeline();
		LocalFramePipeline lp = new LocalFramePipeline();
		ip.addToCanvas(canvas_);
		lp.addToCanvas(canvas_);
		ip.setModel(model_);
		lp.setModel(model_);
		IDLabelsPanel panel = new IDLabelsPanel(ip, lp, IDLabelsPanel.Items.EDGES);
		// With EDGES passed in, the panel has no "Edges" button.
		assertEquals(null, find(panel, AbstractButton.class, "Edges"));
		click(panel, "Nodes");
		click(panel, "LF");
		render(canvas_);
		// "Nodes" hides both the node labels and their points. The face labels stay, and "LF"
		// hides the local frames.
		assertEquals(0, visibility(ip, IDLabelsPipeline.ACTOR_NODE_LABELS));
		assertEquals(0, visibility(ip, IDLabelsPipeline.ACTOR_NODE_POINTS));
		assertEquals(1, visibility(ip, IDLabelsPipeline.ACTOR_FACE_LABELS));
		assertEquals(0, visibility(lp, LocalFramePipeline.ACTOR_FRAMES));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void lineElementResultsPanelChoosesTheResult() throws Exception {
		setModels();
		LineElementResultsPanel panel = new LineElementResultsPanel("Line", line_);
		final JComboBox<Object> results = find(panel, JComboBox.class, null);
		// Choosing "N" in the combo box sets the provider's scalar name.
		onEdt(() -> results.setSelectedItem("N"));
		assertEquals("N", line_.getLineElementsDP().getScalarDataName());
		click(panel, "Visible");
		type(panel, "2", KeyEvent.VK_ENTER);
		render(canvas_);
		// "Visible" hides both the line plot and its scalar bar. The typed 2 becomes the line plot
		// scale.
		assertEquals(0, visibility(line_, LineElementsPipeline.ACTOR_LINE_PLOT));
		assertEquals(0, visibility(line_, "Scalar Bar"));
		assertEquals(2, line_.getLinePlotScale(), 0);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void solidElementResultsPanelDrivesTheSolidPipeline() throws Exception {
		setModels();
		SolidElementResultsPanel panel = new SolidElementResultsPanel("Solid", solid_);
		final JComboBox<Object> results = find(panel, JComboBox.class, null);
		onEdt(() -> results.setSelectedItem("N"));
		assertEquals("N", solid_.getSolidElementsDP().getScalarDataName());
		click(panel, "Warp");
		click(panel, "Contours");
		// Types 1.5 and presses the up key, which fires the field's up-key action instead of
		// entry.
		type(panel, "1.5", KeyEvent.VK_UP);
		render(canvas_);
		assertEquals(0, visibility(solid_, "Contour lines"));
		vtkPolyData drawn = (vtkPolyData) solid_.getActorManager("Elements reference cfg.").getCastedActor()
				.GetMapper().GetInputAsDataSet();
		// The warped plate's top must reach z = 3 x 2.5 = 7.5.
		assertEquals(3 * 2.5, drawn.GetBounds()[5], 1e-6);
	}
}

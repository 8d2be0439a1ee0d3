/*
 * Tests the dialogs and buttons that edit a canvas's camera, actors, lights and render settings,
 * and that write hard copies. Fields are set on the event dispatch thread. Then the dialog's own
 * button is clicked, and the VTK objects behind it are checked. Each test shows a canvas and uses
 * its window as the owner frame of the dialogs. Files go into a temporary folder, except for the
 * viewpoint file, which is deleted after its test.
 */
package inf.vtk.uiswing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import inf.swing.DoubleTextField;
import inf.vtk.AutomaticHardCopy;
import inf.vtk.CanvasTest;
import inf.vtk.VTKCanvas;
import inf.vtk.VTKConfiguration;
import inf.vtk.VTKConvert;
import inf.vtk.VTKTestBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vtk.vtkActor;
import vtk.vtkCamera;
import vtk.vtkLight;
import vtk.vtkLookupTable;

public class UiswingTest extends VTKTestBase {

	@Rule
	public TemporaryFolder tmp_ = new TemporaryFolder();

	private VTKCanvas canvas_;
	private Frame frame_;

	@Before
	public void setUp() throws Exception {
		canvas_ = showCanvas();
		frame_ = (Frame) SwingUtilities.getWindowAncestor(canvas_);
	}

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Searches depth first in component order and appends matches to found, which it also returns.
	 * A matching container is not searched inside.
	 */
	private static <T extends Component> List<T> findAll(Container c, Class<T> type, List<T> found) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				found.add(type.cast(k));
			} else if (k instanceof Container) {
				findAll((Container) k, type, found);
			}
		}
		return found;
	}

	private static void click(final Container c, final String label) throws Exception {
		onEdt(() -> find(c, AbstractButton.class, label).doClick());
	}

	/** The unit vector from the camera's focal point to its position. */
	private static double[] direction(vtkCamera cam) {
		// Dividing by the camera distance gives a unit vector, since the distance is the length of
		// position minus focal point.
		double[] p = cam.GetPosition(), f = cam.GetFocalPoint();
		double d = cam.GetDistance();
		return new double[] { (p[0] - f[0]) / d, (p[1] - f[1]) / d, (p[2] - f[2]) / d };
	}

	@Test
	public void viewButtonsPlaceTheCameraAndKeepViewpoints() throws Exception {
		canvas_.GetRenderer().AddActor(CanvasTest.cone());
		render(canvas_);
		final ViewButtons vb = new ViewButtons(canvas_, ViewButtons.Z_IS_UP);
		final vtkCamera cam = canvas_.GetRenderer().GetActiveCamera();
		// The first button views from +z with y up.
		onEdt(() -> ((JButton) vb.getButtons()[0]).doClick());
		assertArrayEquals(new double[] { 0, 0, 1 }, direction(cam), 1e-6);
		assertArrayEquals(new double[] { 0, 1, 0 }, cam.GetViewUp(), 1e-6);
		// the skew views stand at the ticked elevation
		assertTrue(vb.az2_.isSelected());
		assertEquals("Azimuth 45\u00b0", vb.az2_.getText());
		onEdt(() -> ((JButton) vb.getButtons()[6]).doClick());
		// The skew view at 45° has a z component of sin 45° ≈ 0.707. Ticking the 75° box raises it
		// to sin 75° ≈ 0.966.
		assertEquals(Math.sin(Math.toRadians(45)), direction(cam)[2], 1e-6);
		onEdt(() -> vb.az1_.doClick());
		assertEquals(Math.sin(Math.toRadians(75)), direction(cam)[2], 1e-6);

		// Saving writes this file in the working directory. It is deleted whether or not the
		// checks pass.
		File saved = new File(".viewpoint");
		try {
			double[] pos = cam.GetPosition();
			onEdt(() -> vb.saveViewpointMI_.doClick());
			// Moves the camera, so that the restore has a change to undo.
			cam.Azimuth(40);
			onEdt(() -> vb.restoreViewpointMI_.doClick());
			assertArrayEquals(pos, cam.GetPosition(), 1e-9);
		} finally {
			saved.delete();
		}
	}

	@Test
	public void actorAndPropertiesDialogsApplyTheirValues() throws Exception {
		final vtkActor actor = CanvasTest.cone();
		// A built lookup table gives the lookup table panel a table to edit.
		actor.GetMapper().SetLookupTable(new vtkLookupTable());
		actor.GetMapper().GetLookupTable().Build();
		canvas_.GetRenderer().AddActor(actor);
		render(canvas_);
		final ActorDialog dialog = new ActorDialog(frame_, "Actor", false, actor, canvas_);
		final ActorPanel panel = dialog.getEditActorPanel();
		onEdt(() -> {
			List<DoubleTextField> fields = findAll(panel.getEditPropertiesPanel(), DoubleTextField.class,
					new ArrayList<DoubleTextField>());
			// specular, specular power, diffuse, ambient, opacity, line width
			fields.get(4).setDoubleValue(0.5);
			fields.get(5).setDoubleValue(3);
			panel.getEditMapperPanel().lowerNTF_.setDoubleValue(-1);
			panel.getEditMapperPanel().upperNTF_.setDoubleValue(2);
			panel.lookupTablePanel_.hueRP_.setRange(0.1, 0.4);
			panel.lookupTablePanel_.numberOfColorsTF_.setIntValue(16);
		});
		click(dialog, "Apply");
		assertEquals(0.5, actor.GetProperty().GetOpacity(), 1e-6);
		assertEquals(3, actor.GetProperty().GetLineWidth(), 1e-6);
		// The mapper's scalar range takes the lower and upper values set in the mapper panel.
		assertArrayEquals(new double[] { -1, 2 }, actor.GetMapper().GetScalarRange(), 1e-9);
		vtkLookupTable lut = (vtkLookupTable) actor.GetMapper().GetLookupTable();
		assertArrayEquals(new double[] { 0.1, 0.4 }, lut.GetHueRange(), 1e-9);
		assertEquals(16, lut.GetNumberOfColors());
		// a built table is resized to the new count
		lut.Build();
		// After the new count of 16 is applied, rebuilding the table makes it 16 entries long.
		assertEquals(16, lut.GetTable().GetNumberOfTuples());

		final PropertiesDialog pd = new PropertiesDialog(frame_, "Properties", actor.GetProperty(), canvas_);
		// The fourth field is the ambient coefficient, which the apply check reads back.
		onEdt(() -> findAll(pd.getContentPane(), DoubleTextField.class, new ArrayList<DoubleTextField>()).get(3)
				.setDoubleValue(0.7));
		click(pd, "Apply");
		assertEquals(0.7, actor.GetProperty().GetAmbient(), 1e-6);
	}

	@Test
	public void lightDialogAndLightKitAddAndRemoveLights() throws Exception {
		render(canvas_);
		final LightDialog dialog = new LightDialog(frame_, false, canvas_);
		// Counts the lights that are already there, so the checks do not depend on the renderer's
		// defaults.
		int n = canvas_.GetRenderer().GetLights().GetNumberOfItems();
		click(dialog, "Add");
		assertEquals(n + 1, canvas_.GetRenderer().GetLights().GetNumberOfItems());
		assertEquals(n + 1, dialog.lightL_.getModel().getSize());

		// the swatch shows the light's colour; a chosen colour goes to the selected light only
		final LightPanel lp = dialog.lightPanel_;
		// The two list entries hold the first and the added light.
		final vtkLight l1 = ((LightDialog.LightListEntry) dialog.lightL_.getModel().getElementAt(0)).light_;
		final vtkLight l2 = ((LightDialog.LightListEntry) dialog.lightL_.getModel().getElementAt(1)).light_;
		onEdt(() -> {
			l1.SetColor(1, 1, 0.5);
			dialog.lightL_.setSelectedIndex(1);
			// Selecting another entry and then the first again makes the panel reload the first
			// light's colour.
			dialog.lightL_.setSelectedIndex(0);
		});
		// The tolerance of half an 8-bit step allows for the swatch storing the colour as a Color.
		assertArrayEquals(new double[] { 1, 1, 0.5 }, lp.colorPanel_.getColor(), 0.5 / 255);
		onEdt(() -> {
			lp.colorPanel_.setColor(new double[] { 0, 0, 1 });
			// Runs the swatch's listener as a colour choice would.
			lp.colorPanel_.actionListener_.actionPerformed(null);
		});
		click(dialog, "Apply");
		onEdt(() -> {
			dialog.lightL_.setSelectedIndex(1);
			lp.intensityTF_.setDoubleValue(0.5);
		});
		click(dialog, "Apply");
		// The blue went to the first light only. The second keeps white and takes the intensity
		// 0.5.
		assertArrayEquals(new double[] { 0, 0, 1 }, l1.GetDiffuseColor(), 1e-9);
		assertArrayEquals(new double[] { 1, 1, 1 }, l2.GetDiffuseColor(), 1e-9);
		assertEquals(0.5, l2.GetIntensity(), 1e-9);
		// Removing a light brings the renderer back to n lights.
		click(dialog, "Remove");
		assertEquals(n, canvas_.GetRenderer().GetLights().GetNumberOfItems());

		canvas_.setLightKit(true);
		int withKit = canvas_.GetRenderer().GetLights().GetNumberOfItems();
		assertTrue(withKit > n);
		canvas_.setLightKit(false);
		// Turning the light kit off takes away exactly the lights it added.
		assertEquals(n, canvas_.GetRenderer().GetLights().GetNumberOfItems());
	}

	@Test
	public void renderPropertiesDialogApplies() throws Exception {
		render(canvas_);
		final RenderPropertiesDialog dialog = new RenderPropertiesDialog(frame_, "Render", false, canvas_);
		// The resolve setting belongs to a shared configuration object, so its old value is put
		// back afterwards.
		int rct = VTKConfiguration.getInstance().getResolveCoincidentTopology();
		try {
			onEdt(() -> {
				dialog.backgroundCP_.setColor(new double[] { 0, 0, 1 });
				dialog.backgroundCP_.actionListener_.actionPerformed(null);
				dialog.rctCoBo_.setSelectedValue(2);
				dialog.aaTF_.setIntValue(4);
			});
			click(dialog, "Apply");
			assertArrayEquals(new double[] { 0, 0, 1 }, canvas_.GetRenderer().GetBackground(), 1e-9);
			assertEquals(2, VTKConfiguration.getInstance().getResolveCoincidentTopology());
			// The anti-aliasing field sets the render window's multisample count.
			assertEquals(4, canvas_.GetRenderWindow().GetMultiSamples());
		} finally {
			VTKConfiguration.getInstance().setResolveCoincidentTopology(rct);
		}
	}

	@Test
	public void colorPanelShowsAndReturnsItsColor() {
		JColorPanel p = new JColorPanel("Color", new double[] { 0.2, 0.6, 1 });
		// 0.2, 0.6 and 1 times 255 give 51, 153 and 255.
		assertEquals(new Color(51, 153, 255), p.colorPanel_.getBackground());
		assertArrayEquals(new double[] { 0.2, 0.6, 1 }, p.getColor(), 0.5 / 255);
		assertArrayEquals(new double[] { 1, 0, 0 }, VTKConvert.convert(Color.RED), 0);
	}

	/** The first shown option pane dialog, once it is there. */
	private static JDialog optionPane() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JOptionPane.class, null) != null) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no option pane");
	}

	@Test
	public void hardCopyDialogOverwritesOnlyOnYes() throws Exception {
		render(canvas_);
		final File file = tmp_.newFile("old.png");
		// The existing file holds 3 bytes, so its length shows whether it was overwritten.
		Files.write(file.toPath(), "old".getBytes());
		final HardCopyDialog dialog = new HardCopyDialog(frame_, canvas_);
		onEdt(() -> find(dialog.getContentPane(), JTextField.class, null).setText(file.getPath()));
		// save is queued rather than run here, because it blocks on its modal prompt while the
		// test looks for that prompt.
		SwingUtilities.invokeLater(() -> dialog.save());
		final JDialog prompt = optionPane();
		// Closing the prompt window counts as declining the overwrite.
		onEdt(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
		// waits for save() to return
		onEdt(() -> {
		});
		assertEquals(3, file.length());

		SwingUtilities.invokeLater(() -> dialog.save());
		final JDialog yes = optionPane();
		// Yes is found by the look and feel's own label text.
		click(yes, UIManager.getString("OptionPane.yesButtonText"));
		onEdt(() -> {
		});
		assertTrue(file.length() > 3);
	}

	@Test
	public void renderHardCopyDialogResetsTheCounter() throws Exception {
		render(canvas_);
		File dir = tmp_.getRoot();
		AutomaticHardCopy ahc = new AutomaticHardCopy(canvas_);
		ahc.setDirectory(dir);
		final RenderHardCopyDialog dialog = new RenderHardCopyDialog(ahc, frame_, "Hard Copy", false);
		onEdt(() -> ahc.doHardCopy());
		JButton reset = find(dialog.getContentPane(), JButton.class, "Reset Counter");
		assertNotNull(reset);
		click(dialog.getContentPane(), "Reset Counter");
		onEdt(() -> ahc.doHardCopy());
		// After the reset the second copy takes the first name again, so one file, img-0001.png,
		// remains.
		assertArrayEquals(new String[] { "img-0001.png" }, dir.list());
	}
}

/*
 * GUI tests for the VTK viewer window. Before any test, one viewer showing a cone is built on the
 * event dispatch thread, then shown and rendered; every test shares it through static fields, and
 * it is disposed after the class. Tests drive it as a user would: they click buttons found by
 * label, send key events, toggle the View menu item and run export actions whose file chooser is
 * found among the open windows and approved. The zoom and axes tests end in the state they started
 * from.
 */
package inf.vtk.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import inf.vtk.CanvasTest;
import inf.vtk.VTKCanvas;
import inf.vtk.VTKTestBase;
import inf.vtk.uiswing.ExportRenderManAction;
import inf.vtk.uiswing.ExportVrmlAction;
import inf.vtk.uiswing.ExportWavefrontOBJAction;
import inf.vtk.uiswing.VTKViewControlToolbar;
import inf.vtk.uiswing.VTKViewPointToolbar;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vtk.vtkCamera;
import vtk.vtkInteractorStyleRubberBandZoom;
import vtk.vtkInteractorStyleTrackballCamera;

public class ViewerTest extends VTKTestBase {

	/**
	 * Gives each test a fresh temporary directory for export output.
	 */
	@Rule
	public TemporaryFolder tmp_ = new TemporaryFolder();

	/**
	 * Static because the viewer is built once in showViewer and shared by all tests.
	 */
	private static VTKViewer viewer_;
	private static VTKCanvas canvas_;

	@BeforeClass
	public static void showViewer() throws Exception {
		onEdt(() -> {
			viewer_ = new VTKViewer();
			viewer_.setDefaultCloseOperation(VTKViewer.DISPOSE_ON_CLOSE);
			viewer_.addActor(CanvasTest.cone());
		});
		canvas_ = viewer_.getCanvas();
		show(viewer_, canvas_);
		render(canvas_);
	}

	@AfterClass
	public static void close() throws Exception {
		disposeAll();
	}

	/**
	 * Finds a button in the content pane by its label and clicks it on the event dispatch thread,
	 * where Swing components must be used.
	 */
	private static void click(String label) throws Exception {
		final AbstractButton b = find(viewer_.getContentPane(), AbstractButton.class, label);
		onEdt(() -> b.doClick());
	}

	@Test
	public void viewerOpensWithItsPartsAndDrawsAnActor() throws Exception {
		assertTrue(canvas_.isShowing());
		assertEquals("File", viewer_.getJMenuBar().getMenu(0).getText());
		assertEquals("View", viewer_.getJMenuBar().getMenu(1).getText());
		assertNotNull(find(viewer_.getContentPane(), VTKViewControlToolbar.class, null));
		assertNotNull(find(viewer_.getContentPane(), VTKViewPointToolbar.class, null));
		assertTrue(viewer_.isAxesVisible());
		// With the axes shown there are two renderers; hiding the axes leaves one, as the View
		// menu test checks.
		assertEquals(2, canvas_.GetRenderWindow().GetRenderers().GetNumberOfItems());
		final BufferedImage[] img = new BufferedImage[1];
		onEdt(() -> img[0] = (BufferedImage) canvas_.getImage(1));
		assertTrue(CanvasTest.drawnPixels(img[0]) > 1000);
	}

	@Test
	public void cameraControls() throws Exception {
		vtkCamera cam = canvas_.GetRenderer().GetActiveCamera();
		// Resetting first gives a baseline distance d that does not depend on earlier tests.
		click("Reset view");
		double d = cam.GetDistance();
		click("Zoom in");
		// Zoom in divides the distance by 1.2 and zoom out divides it by 0.8. For d = 10 this
		// gives 8.3333 and then 10.4167, within a tolerance of 1e-6·d.
		assertEquals(d / 1.2, cam.GetDistance(), 1e-6 * d);
		click("Zoom out");
		assertEquals(d / 1.2 / 0.8, cam.GetDistance(), 1e-6 * d);
		click("Reset view");
		assertEquals(d, cam.GetDistance(), 1e-6 * d);
		// Ctrl+plus is expected to zoom in the same way as the button.
		onEdt(() -> canvas_.keyPressed(new KeyEvent(canvas_, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK,
				KeyEvent.VK_PLUS, '+')));
		assertEquals(d / 1.2, cam.GetDistance(), 1e-6 * d);
		// Ctrl+minus after Ctrl+plus is expected to return exactly to d (10 → 8.3333 → 10), unlike
		// the zoom out button's factor of 0.8.
		onEdt(() -> canvas_.keyPressed(new KeyEvent(canvas_, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK,
				KeyEvent.VK_MINUS, '-')));
		assertEquals(d, cam.GetDistance(), 1e-6 * d);

		click("Rubber zoom");
		assertTrue(canvas_.getRenderWindowInteractor().GetInteractorStyle() instanceof vtkInteractorStyleRubberBandZoom);
		click("Camera");
		assertTrue(canvas_.getRenderWindowInteractor().GetInteractorStyle() instanceof vtkInteractorStyleTrackballCamera);
	}

	@Test
	public void viewMenuShowsAndHidesTheAxes() throws Exception {
		JMenu view = viewer_.getJMenuBar().getMenu(1);
		final JCheckBoxMenuItem item = (JCheckBoxMenuItem) view.getItem(0);
		assertEquals("Show axes", item.getText());
		assertTrue(item.isSelected());
		onEdt(() -> item.doClick());
		assertFalse(viewer_.isAxesVisible());
		assertEquals(1, canvas_.GetRenderWindow().GetRenderers().GetNumberOfItems());
		onEdt(() -> item.doClick());
		assertTrue(viewer_.isAxesVisible());
		assertEquals(2, canvas_.GetRenderWindow().GetRenderers().GetNumberOfItems());
	}

	/** Performs the action and approves the file in its file chooser. */
	private static void export(final AbstractAction action, final File file) throws Exception {
		// Uses invokeLater rather than waiting, because the action opens a modal chooser that
		// would block until it is approved. The test thread must stay free to find the chooser and
		// approve it.
		SwingUtilities.invokeLater(() -> action.actionPerformed(new ActionEvent(viewer_, 0, null)));
		JFileChooser chooser = null;
		// Polls up to 100 times at 50 ms intervals (about five seconds), skipping the viewer
		// window itself.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w != viewer_) {
					chooser = find((java.awt.Container) w, JFileChooser.class, null);
				}
			}
		}
		final JFileChooser fc = chooser;
		onEdt(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
		// An empty event dispatch thread task lets events queued by the approval run before the
		// files are checked.
		onEdt(() -> {
		});
	}

	@Test
	public void exportActionsWriteTheScene() throws Exception {
		File dir = tmp_.getRoot();
		// OBJ and RenderMan are given a name without an extension. They are expected to add their
		// own extensions, producing scene.obj, scene.mtl and scene.rib.
		export(new ExportWavefrontOBJAction(viewer_, canvas_.GetRenderWindow()), new File(dir, "scene"));
		export(new ExportVrmlAction(viewer_, canvas_.GetRenderWindow()), new File(dir, "scene.wrl"));
		export(new ExportRenderManAction(viewer_, canvas_.GetRenderWindow()), new File(dir, "scene"));
		for (String name : new String[] { "scene.obj", "scene.mtl", "scene.wrl", "scene.rib" }) {
			assertTrue(name, new File(dir, name).length() > 100);
		}
		// Lines starting with "f " are OBJ faces, so their presence shows that geometry was
		// written, not just a header.
		assertTrue(new String(java.nio.file.Files.readAllBytes(new File(dir, "scene.obj").toPath())).contains("\nf "));
	}
}

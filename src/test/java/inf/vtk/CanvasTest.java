/*
 * Exercises a VTK canvas shown in a frame of its own with a cone in view: hard copies in several
 * formats and magnifications, numbered automatic dumps after each render, the mapping of a screen
 * point onto the workplane, and the global configuration and error reporting. Each test gets a
 * freshly rendered canvas from setUp, and every window is disposed afterwards. Swing work goes to
 * the event dispatch thread through onEdt, which rethrows failures there.
 */
package inf.vtk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vtk.vtkActor;
import vtk.vtkCamera;
import vtk.vtkConeSource;
import vtk.vtkPolyDataMapper;
import vtk.vtkProgrammableFilter;
import vtk.vtkPolyData;

public class CanvasTest extends VTKTestBase {

	@Rule
	public TemporaryFolder tmp_ = new TemporaryFolder();

	private VTKCanvas canvas_;

	@Before
	public void setUp() throws Exception {
		canvas_ = showCanvas();
		canvas_.GetRenderer().AddActor(cone());
		render(canvas_);
	}

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	public static vtkActor cone() {
		vtkPolyDataMapper m = new vtkPolyDataMapper();
		m.SetInputConnection(new vtkConeSource().GetOutputPort());
		vtkActor a = new vtkActor();
		a.SetMapper(m);
		return a;
	}

	/** The number of pixels that differ from the one in the corner. */
	public static int drawnPixels(BufferedImage img) {
		// The corner pixel is taken as the background, so the count means something only while the
		// scene leaves pixel (0, 0) uncovered.
		int bg = img.getRGB(0, 0), n = 0;
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				n += img.getRGB(x, y) != bg ? 1 : 0;
			}
		}
		return n;
	}

	private static String head(File f, int n) throws Exception {
		// Arrays.copyOf pads with zero bytes when the file is shorter than n, and ISO-8859-1 maps
		// each byte to one char, so the magic numbers compare exactly.
		return new String(Arrays.copyOf(Files.readAllBytes(f.toPath()), n), "ISO-8859-1");
	}

	@Test
	public void hardCopyWritesEachFormatAtTheMagnification() throws Exception {
		final File dir = tmp_.getRoot();
		onEdt(() -> {
			// JPEG and PNG are written at magnification 2 and must come out at twice the canvas
			// size; the two-argument call writes the TIFF at canvas size, and the PDF and EPS are
			// checked only by their leading magic bytes.
			canvas_.HardCopy(new File(dir, "a.jpg").getPath(), 2, VTKCanvas.HC_FORMAT_JPEG);
			canvas_.HardCopy(new File(dir, "a.png").getPath(), 2, VTKCanvas.HC_FORMAT_PNG);
			canvas_.HardCopy(new File(dir, "a.tif").getPath(), 1);
			canvas_.HardCopy(new File(dir, "a.pdf").getPath(), 1, VTKCanvas.HC_FORMAT_GL2PS_PDF);
			canvas_.HardCopy(new File(dir, "a.eps").getPath(), 1, VTKCanvas.HC_FORMAT_GL2PS_EPS);
		});
		for (String name : new String[] { "a.jpg", "a.png" }) {
			BufferedImage img = ImageIO.read(new File(dir, name));
			assertEquals(2 * canvas_.getWidth(), img.getWidth());
			assertEquals(2 * canvas_.getHeight(), img.getHeight());
			assertTrue(drawnPixels(img) > 1000);
		}
		assertEquals(canvas_.getWidth(), ImageIO.read(new File(dir, "a.tif")).getWidth());
		assertEquals("%PDF", head(new File(dir, "a.pdf"), 4));
		assertEquals("%!PS", head(new File(dir, "a.eps"), 4));
		// Exactly five files: no format may leave an extra or temporary file in the folder.
		assertEquals(5, dir.list().length);

		// A one-element array carries the image out of the lambda, which cannot assign a local
		// variable.
		final Image[] img = new Image[1];
		onEdt(() -> img[0] = canvas_.getImage(1));
		assertEquals(canvas_.getWidth(), img[0].getWidth(null));
	}

	@Test
	public void automaticHardCopyWritesOneNumberedFileARender() throws Exception {
		final File dir = tmp_.getRoot();
		final AutomaticHardCopy ahc = new AutomaticHardCopy(canvas_);
		ahc.setDirectory(dir);
		ahc.setBasename("shot");
		ahc.setMagnification(2);
		ahc.setAutoDump(true);
		render(canvas_);
		// The test waits after the render, so it expects the dump to have been written by then.
		Thread.sleep(1000);
		onEdt(() -> {
			// the window still shows the scene
			Point p = canvas_.getLocationOnScreen();
			Rectangle r = new Rectangle(p.x, p.y, canvas_.getWidth(), canvas_.getHeight());
			assertTrue(drawnPixels(new Robot().createScreenCapture(r)) > 1000);
		});
		// A name is the base name, a dash and a four-digit counter starting at 1, with one file
		// per render.
		assertArrayEquals(new String[] { "shot-0001.png" }, dir.list());
		render(canvas_);
		Thread.sleep(500);
		ahc.setAutoDump(false);
		assertEquals(2, dir.list().length);
		BufferedImage img = ImageIO.read(new File(dir, "shot-0002.png"));
		assertEquals(2 * canvas_.getWidth(), img.getWidth());
		// dumped on white
		assertEquals(0xffffffff, img.getRGB(img.getWidth() - 1, img.getHeight() - 1));
	}

	@Test
	public void workplaneMapsADisplayPointOntoThePlane() throws Exception {
		canvas_.GetRenderer().RemoveAllViewProps();
		vtkCamera cam = canvas_.GetRenderer().GetActiveCamera();
		cam.SetFocalPoint(0, 0, 0);
		// An oblique camera, off the z axis, so the mapping is more than dropping a coordinate.
		cam.SetPosition(3, 0, 10);
		cam.SetViewUp(0, 1, 0);
		canvas_.GetRenderer().ResetCameraClippingRange();
		render(canvas_);
		Workplane wp = canvas_.getWorkplane();
		wp.setOrigin(0, 0, 1);
		canvas_.GetRenderer().SetWorldPoint(1, 2, 1, 1);
		canvas_.GetRenderer().WorldToDisplay();
		double[] d = canvas_.GetRenderer().GetDisplayPoint();
		// VTK display coordinates count y from the bottom while the workplane takes component
		// coordinates from the top, so y is flipped with the render window height; rounding to
		// whole pixels is why the tolerance is 0.05.
		int h = canvas_.GetRenderWindow().GetSize()[1];
		double[] w = wp.getWorldCoordinates((int) Math.round(d[0]), h - (int) Math.round(d[1]));
		assertArrayEquals(new double[] { 1, 2, 1 }, w, 0.05);
	}

	@Test
	public void configurationRoundTripsAndErrorsAreReported() throws Exception {
		VTKConfiguration c = VTKConfiguration.getInstance();
		// The configuration is a shared singleton, so its old value is restored for the other
		// tests.
		int rct = c.getResolveCoincidentTopology();
		c.setResolveCoincidentTopology(2);
		assertEquals(2, c.getResolveCoincidentTopology());
		c.setResolveCoincidentTopology(rct);
		c.setGlobalWarningDisplay(false);
		assertFalse(c.isGlobalWarningDisplay());
		c.setGlobalWarningDisplay(true);
		assertTrue(c.isGlobalWarningDisplay());

		vtkProgrammableFilter f = new vtkProgrammableFilter();
		new ErrorObserver(f);
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.err is captured with autoflush and restored in finally; when VTK reports an error
		// for data set on input port 1, the observer is expected to print a java.lang.Error naming
		// the filter class.
		System.setErr(new PrintStream(out, true));
		try {
			f.SetInputData(1, new vtkPolyData());
		} finally {
			System.setErr(err);
		}
		assertTrue(out.toString().contains("java.lang.Error: vtk.vtkProgrammableFilter"));
	}
}

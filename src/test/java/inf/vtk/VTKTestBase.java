package inf.vtk;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import vtk.vtkAlgorithm;
import vtk.vtkAlgorithmOutput;
import vtk.vtkDataArray;
import vtk.vtkDoubleArray;
import vtk.vtkPolyData;

/**
 * Loads VTK once for the tests and reads algorithm outputs.
 */
public abstract class VTKTestBase {

	static {
		// Native libraries are loaded before any subclass creates a VTK object.
		VTKConvert.loadLibs();
	}

	public static vtkPolyData output(vtkAlgorithm a) {
		// Update runs the pipeline first; without it the output may be empty or out of date.
		a.Update();
		return (vtkPolyData) a.GetOutputDataObject(0);
	}

	public static vtkPolyData output(vtkAlgorithmOutput o) {
		o.GetProducer().Update();
		// The output at this port's own index, not always port 0.
		return (vtkPolyData) o.GetProducer().GetOutputDataObject(o.GetIndex());
	}

	/** A named array of the given values, tuple after tuple. */
	public static vtkDoubleArray array(String name, int components, double... values) {
		vtkDoubleArray a = new vtkDoubleArray();
		a.SetName(name);
		// The component count must be set before the values, which fill tuples component by
		// component: array("v", 3, 2, 0, 0, 0, 4, 0) holds the tuples (2, 0, 0) and (0, 4, 0).
		a.SetNumberOfComponents(components);
		for (double v : values) {
			a.InsertNextValue(v);
		}
		return a;
	}

	/**
	 * The [min, max] of the array's first component, read from its values: VTK
	 * caches ranges by modification time, which filters that reuse their
	 * arrays do not always advance.
	 */
	public static double[] range(vtkDataArray a) {
		// Starting inverted lets the first value set both ends; an empty array returns [MAX_VALUE,
		// -MAX_VALUE].
		double[] r = { Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int i = 0; i < a.GetNumberOfTuples(); i++) {
			r[0] = Math.min(r[0], a.GetComponent(i, 0));
			r[1] = Math.max(r[1], a.GetComponent(i, 0));
		}
		return r;
	}

	/**
	 * The bounds of the points, read from the points (see {@link #range}).
	 */
	public static double[] bounds(vtkPolyData pd) {
		// Inverted as in range: with no points every axis has min above max.
		double[] b = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE,
				-Double.MAX_VALUE };
		for (int i = 0; i < pd.GetNumberOfPoints(); i++) {
			double[] p = pd.GetPoint(i);
			for (int k = 0; k < 3; k++) {
				b[2 * k] = Math.min(b[2 * k], p[k]);
				b[2 * k + 1] = Math.max(b[2 * k + 1], p[k]);
			}
		}
		return b;
	}

	/** A Swing task that may throw. */
	public interface Task {
		void run() throws Exception;
	}

	/** Runs the task in the event dispatch thread and waits for it. */
	public static void onEdt(final Task task) throws Exception {
		// Exceptions thrown on the event thread are kept and rethrown here so they fail the
		// caller; an Error such as a failed assertion reaches the caller wrapped by invokeAndWait.
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					task.run();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Shows the window and waits until its canvas has a render window. */
	public static void show(final Window w, final VTKCanvas canvas) throws Exception {
		onEdt(() -> w.setVisible(true));
		// At most 100 x 50 ms = 5 s; returns without failing if the window is still not set.
		for (int i = 0; i < 100 && !canvas.isWindowSet(); i++) {
			Thread.sleep(50);
		}
	}

	/** A new canvas of 400 x 300 in a frame of its own, shown. */
	public static VTKCanvas showCanvas() throws Exception {
		final VTKCanvas[] c = new VTKCanvas[1];
		final JFrame[] f = new JFrame[1];
		onEdt(() -> {
			c[0] = new VTKCanvas();
			// Through pack the canvas gets this size, which the tests' pixel counts rely on.
			c[0].setPreferredSize(new java.awt.Dimension(400, 300));
			f[0] = new JFrame();
			f[0].getContentPane().add(c[0]);
			f[0].pack();
		});
		show(f[0], c[0]);
		return c[0];
	}

	/** Renders the canvas in the event dispatch thread. */
	public static void render(final VTKCanvas c) throws Exception {
		onEdt(() -> c.Render());
	}

	/** Disposes all windows. */
	public static void disposeAll() throws Exception {
		onEdt(() -> {
			// Every window of the application, including extra canvases a test opened.
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** The first component of the given type inside the container whose text, if any, is the given one. */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			// Depth first, a component before its children; a null text matches any, and
			// components other than buttons and labels match only a null text.
			if (type.isInstance(k) && (text == null || text.equals(textOf(k)))) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static String textOf(Component c) {
		if (c instanceof javax.swing.AbstractButton) {
			return ((javax.swing.AbstractButton) c).getText();
		}
		return c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : null;
	}
}

package inf.vtk;

import java.awt.Color;

import vtk.vtkNativeLibrary;

/**
 * Conversions between Java and VTK values, and the loading of VTK's native
 * libraries.
 */
public class VTKConvert {

	private static boolean loaded_ = false;

	/**
	 * Loads VTK's native libraries once. AWT's <code>jawt</code> library, which
	 * they link, is loaded first.
	 */
	public static synchronized void loadLibs() {
		if (!loaded_) {
			System.loadLibrary("jawt");
			vtkNativeLibrary.LoadAllNativeLibraries();
			loaded_ = true;
		}
	}

	/**
	 * Converts a boolean to VTK's int flag (1 or 0).
	 */
	public static int convert(boolean b) {
		return b ? 1 : 0;
	}

	/**
	 * Converts a VTK int flag to a boolean (non-zero is true).
	 */
	public static boolean convert(int i) {
		return i != 0;
	}

	/**
	 * Converts a color to VTK's RGB triple in 0..1.
	 */
	public static double[] convert(Color c) {
		float[] rgb = c.getRGBColorComponents(null);
		return new double[] { rgb[0], rgb[1], rgb[2] };
	}

	/**
	 * Converts VTK's RGB triple in 0..1 to a color.
	 */
	public static Color convert(double[] c) {
		return new Color((float) c[0], (float) c[1], (float) c[2]);
	}
}

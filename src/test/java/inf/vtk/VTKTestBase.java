package inf.vtk;

import vtk.vtkAlgorithm;
import vtk.vtkAlgorithmOutput;
import vtk.vtkDataArray;
import vtk.vtkPolyData;

/**
 * Loads VTK once for the tests and reads algorithm outputs.
 */
public abstract class VTKTestBase {

	static {
		VTKConvert.loadLibs();
	}

	public static vtkPolyData output(vtkAlgorithm a) {
		a.Update();
		return (vtkPolyData) a.GetOutputDataObject(0);
	}

	public static vtkPolyData output(vtkAlgorithmOutput o) {
		o.GetProducer().Update();
		return (vtkPolyData) o.GetProducer().GetOutputDataObject(o.GetIndex());
	}

	/**
	 * The [min, max] of the array's first component, read from its values: VTK
	 * caches ranges by modification time, which filters that reuse their
	 * arrays do not always advance.
	 */
	public static double[] range(vtkDataArray a) {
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
}

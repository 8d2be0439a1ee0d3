/*
 * Evaluates two parameters r and s into a point and its attribute values, filling the caller's
 * arrays.
 */
package inf.vtk.plot;

public interface GMap2D extends GMap
{

	public void evaluate(double r, double s, double[] point, double[] scalars,
			double[][] vectors, double[][][] tensors);

}

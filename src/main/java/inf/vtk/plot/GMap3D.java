/*
 * Evaluates three parameters r, s and t into a point and its attribute values, filling the
 * caller's arrays.
 */
package inf.vtk.plot;

public interface GMap3D extends GMap
{

	public void evaluate(double r, double s, double t, double[] point,
			double[] scalars, double[][] vectors, double[][][] tensors);

}

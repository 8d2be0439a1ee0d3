/*
 * Evaluates one parameter t into a point and its attribute values, filling the caller's arrays.
 */
package inf.vtk.plot;

public interface GMap1D extends GMap
{

	public void evaluate(double t, double[] point, double[] scalars,
			double[][] vectors, double[][][] tensors);

}

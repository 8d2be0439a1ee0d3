package inf.vtk.example;

/**
 * The example's model: a square plate of four quadrilateral elements on nine
 * nodes, with two scalar results and a displacement per node.
 */
public class Plate {

	/** Node coordinates. */
	final double[][] nodes_ = new double[9][];

	/** Element nodes, counter-clockwise. */
	final int[][] elements_ = { { 0, 1, 4, 3 }, { 1, 2, 5, 4 }, { 3, 4, 7, 6 }, { 4, 5, 8, 7 } };

	/** Deflection (z-displacement) per node. */
	final double[] deflection_ = new double[9];

	/** Bending moment per node. */
	final double[] moment_ = new double[9];

	public Plate() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				int n = 3 * i + j;
				double x = j, y = i;
				nodes_[n] = new double[] { x, y, 0 };
				deflection_[n] = -0.001 * x * (2 - x) * y * (2 - y);
				moment_[n] = (x - 1) * (y - 1) + 0.5 * x;
			}
		}
	}
}

package inf.math;

/**
 * Linear algebra on the first n entries of double arrays.
 */
public class LinAlg {

	/**
	 * y = a x + b y
	 */
	public static void add(int n, double a, double[] x, double b, double[] y) {
		for (int i = 0; i < n; i++) {
			y[i] = a * x[i] + b * y[i];
		}
	}

	/**
	 * y = x
	 */
	public static void copy(int n, double[] x, double[] y) {
		System.arraycopy(x, 0, y, 0, n);
	}

	/**
	 * Returns the dot product of x and y.
	 */
	public static double dot(int n, double[] x, double[] y) {
		double s = 0;
		for (int i = 0; i < n; i++) {
			s += x[i] * y[i];
		}
		return s;
	}

	/**
	 * Returns the Euclidean norm of x.
	 */
	public static double norm2(int n, double[] x) {
		return Math.sqrt(dot(n, x, x));
	}
}

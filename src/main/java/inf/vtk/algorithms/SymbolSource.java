package inf.vtk.algorithms;

import vtk.vtkAlgorithmOutput;

/**
 * Interface for 3D symbols.
 */
public interface SymbolSource {

	/**
	 * Returns the poly data output's output port.
	 */

	public vtkAlgorithmOutput getPolyDataOutput();

	/**
	 * Returns the size of this symbol.
	 */

	public double getSize();

	/**
	 * Sets the location of this symbol.
	 * 
	 * @param x
	 *            the x-coordinate
	 * @param y
	 *            the y-coordinate
	 * @param z
	 *            the z-coordinate
	 */

	public void setLocation(final double x, final double y, final double z);

	/**
	 * Sets the location of this symbol.
	 * 
	 * @param location
	 *            the location three-vector
	 */

	public void setLocation(double[] location);

	/**
	 * Sets the size of this symbol.
	 * 
	 * @param size
	 *            the size
	 */

	public void setSize(final double size);

}

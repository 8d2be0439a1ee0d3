/*
 * Reports how many scalar, vector and tensor values a map yields per evaluated point.
 */
package inf.vtk.plot;

public interface GMap
{

	public int getScalarsCount();

	public int getTensorsCount();

	public int getVectorsCount();

}

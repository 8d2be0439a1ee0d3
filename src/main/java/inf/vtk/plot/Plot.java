/*
 * Shared base for samplers that evaluate a parametric map and append the results to a vtkPolyData.
 * Subclasses call allocate before evaluating, write points at explicit ids, push attributes
 * through the insert helpers, then call modified so VTK sees the change. setResolution validates
 * its argument and then runs the update hook, which subclasses override to recompute their step
 * sizes. The three update flags let a caller refill only the geometry, connectivity or attributes
 * of existing output, because ids depend only on position in the sampling order.
 */
package inf.vtk.plot;

import vtk.vtkDataArray;
import vtk.vtkPolyData;

public abstract class Plot
{

	/**
	 * A null array is skipped; this matches the insert helpers, which never touch an array list
	 * when the map reports zero values of that kind.
	 */
	private static void dataModified(vtkDataArray[] data)
	{
		for (int i = 0; data != null && i < data.length; i++)
			data[i].Modified();
	}

	/**
	 * Reused output buffers that the map's evaluate overwrites for every sample; point_ always
	 * holds three coordinates.
	 */
	protected double[] point_ = new double[3];
	private int resolution_ = 10;
	protected double[] scalars_;
	protected double[][][] tensors_;
	protected boolean updateData_ = true;
	protected boolean updateGeometry_ = true;
	protected boolean updateTopology_ = true;
	protected double[][] vectors_;

	/**
	 * A buffer is reallocated only when the map's count differs from its length, so consecutive
	 * calls with the same map reuse the arrays; each vector is 3 long and each tensor 3 by 3.
	 */
	protected void allocate(GMap map)
	{
		if (scalars_ == null || scalars_.length != map.getScalarsCount())
			scalars_ = new double[map.getScalarsCount()];
		if (vectors_ == null || vectors_.length != map.getVectorsCount())
			vectors_ = new double[map.getVectorsCount()][3];
		if (tensors_ == null || tensors_.length != map.getTensorsCount())
			tensors_ = new double[map.getTensorsCount()][3][3];
	}

	public int getResolution()
	{
		return resolution_;
	}

	/**
	 * The i-th value goes into the i-th array at tuple idx, so there must be at least as many
	 * arrays as the map reports, and the tuple index equals the point id.
	 */
	protected void insertScalars(int idx, double[] scalars,
			vtkDataArray[] scalarDAs)
	{
		for (int i = 0; i < scalars.length; i++)
			scalarDAs[i].InsertTuple1(idx, scalars[i]);
	}

	protected void insertTensors(int idx, double[][][] tensors,
			vtkDataArray[] tensordDAs)
	{
		for (int i = 0; i < tensors.length; i++)
		{
			double[][] tensor = tensors[i];
			// The nine components are passed row by row.
			tensordDAs[i].InsertTuple9(idx, tensor[0][0], tensor[0][1],
					tensor[0][2], tensor[1][0], tensor[1][1], tensor[1][2],
					tensor[2][0], tensor[2][1], tensor[2][2]);
		}
	}

	protected void insertVectors(int idx, double[][] vectors,
			vtkDataArray[] vectorDAs)
	{
		for (int i = 0; i < vectors.length; i++)
		{
			double[] vector = vectors[i];
			vectorDAs[i].InsertTuple3(idx, vector[0], vector[1], vector[2]);
		}
	}

	/**
	 * Assumes the poly data already has a points object, since GetPoints is used without a null
	 * check.
	 */
	protected void modified(vtkPolyData polyData, vtkDataArray[] scalars,
			vtkDataArray[] vectors, vtkDataArray[] tensors)
	{
		polyData.Modified();
		polyData.GetPoints().Modified();
		dataModified(scalars);
        dataModified(vectors);
        dataModified(tensors);
	}

    public void setResolution(int resolution)
	{
        // Below one, the subclasses' step computations would divide by zero or give a negative
        // step count.
        if (resolution < 1)
            throw new IllegalArgumentException("Resolution must be greater equal one "+resolution);
		resolution_ = resolution;
		update();
	}

	public void setUpdateData(boolean updateData)
	{
        this.updateData_ = updateData;
    }
	
    public void setUpdateGeometry(boolean updateGeometry)
    {
        this.updateGeometry_ = updateGeometry;
    }
    
    public void setUpdateTopology(boolean updateTopology)
    {
        this.updateTopology_ = updateTopology;
    }

    /**
     * Hook run after the resolution changes; subclasses recompute their sampling steps here.
     */
    protected void update()
	{
	}

}

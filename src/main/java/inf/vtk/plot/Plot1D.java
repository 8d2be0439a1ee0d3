/*
 * Samples a GMap1D at resolution+1 evenly spaced values from tmin to tmax and appends them as a
 * single polyline whose point ids run consecutively from nextId. The method returns the next free
 * id, so calls can be chained to place several curves in one poly data.
 */
package inf.vtk.plot;

import vtk.vtkCellArray;
import vtk.vtkDataArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

public class Plot1D extends Plot
{

	private double dt_;
	private double tmax_ = 1;
	private double tmin_ = -1;

	public Plot1D() {
        // Sets dt_ immediately so appendPlot works before any setter is called.
        update();
    }
	
	public int appendPlot(GMap1D map, vtkPolyData polyData,
			vtkDataArray[] scalarDAs, vtkDataArray[] vectorDAs,
			vtkDataArray[] tensorDAs, int nextId)
	{
		vtkPoints points = polyData.GetPoints();
		vtkCellArray lines = polyData.GetLines();
		allocate(map);
		if (updateTopology_) lines.InsertNextCell(getResolution() + 1);
		for (int i = 0; i < getResolution() + 1; i++)
		{
			// Example: resolution 10 over the default domain gives t = -1, -0.8, ..., 1 at ids
			// nextId to nextId+10, and the method returns nextId+11.
			double t = tmin_ + i * dt_;
			int id = nextId + i;
			map.evaluate(t, point_, scalars_, vectors_, tensors_);
			if (updateGeometry_) points.InsertPoint(id, point_);
			if (updateTopology_) lines.InsertCellPoint(nextId + i);
			if (updateData_)
			{
				insertScalars(id, scalars_, scalarDAs);
				insertVectors(id, vectors_, vectorDAs);
				insertTensors(id, tensors_, tensorDAs);
			}
		}
		modified(polyData, scalarDAs, vectorDAs, tensorDAs);
		return nextId + getResolution() + 1;
	}
	
	public void setPlotDomain(double tmin, double tmax)
	{
		tmin_ = tmin;
		tmax_ = tmax;
		update();
	}
	
	protected void update()
	{
		// A domain with tmin above tmax gives a negative step, so the samples run backwards.
		dt_ = (tmax_ - tmin_) / getResolution();
	}
	
}

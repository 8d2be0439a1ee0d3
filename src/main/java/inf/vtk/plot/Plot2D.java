/*
 * Samples a GMap2D on a (resolution+1) by (resolution+1) grid over [rmin, rmax] x [smin, smax] and
 * appends points, attributes and, depending on the PlotSolid generate setting, quads or triangle
 * strips to a vtkPolyData. Point ids are laid out row by row along r as id = nextId + i*(res+1) +
 * j, and both cell builders rely on that layout. appendOutline instead traces the four boundary
 * curves by wrapping the map in adapters that fix one parameter and handing them to a Plot1D.
 * update keeps the steps and the point count consistent with the resolution and domain.
 */
package inf.vtk.plot;

import vtk.vtkCellArray;
import vtk.vtkDataArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

public class Plot2D extends PlotSolid
{

	/**
	 * Holds r fixed, so the single free parameter goes to s.
	 */
	private class FixR implements GMap1D
	{
		private GMap2D gmap2D_;
		private double r_;

		public FixR(double r, GMap2D m)
		{
			gmap2D_ = m;
			r_ = r;
		}

		public void evaluate(double t, double[] point, double[] scalars,
				double[][] vectors, double[][][] tensors)
		{
			gmap2D_.evaluate(r_, t, point, scalars, vectors, tensors);
		}

		public int getScalarsCount()
		{
			return gmap2D_.getScalarsCount();
		}

		public int getTensorsCount()
		{
			return gmap2D_.getTensorsCount();
		}

		public int getVectorsCount()
		{
			return gmap2D_.getVectorsCount();
		}

	}

	/**
	 * Holds s fixed, so the single free parameter goes to r.
	 */
	private class FixS implements GMap1D
	{
		private GMap2D gmap2D_;
		private double s_;

		public FixS(double s, GMap2D m)
		{
			gmap2D_ = m;
			s_ = s;
		}

		public void evaluate(double t, double[] point, double[] scalars,
				double[][] vectors, double[][][] tensors)
		{
			gmap2D_.evaluate(t, s_, point, scalars, vectors, tensors);
		}

		public int getScalarsCount()
		{
			return gmap2D_.getScalarsCount();
		}

		public int getTensorsCount()
		{
			return gmap2D_.getTensorsCount();
		}

		public int getVectorsCount()
		{
			return gmap2D_.getVectorsCount();
		}
	}

	private double dr_;
	private double ds_;
    private int resolutionP1Square_;

	private double rmax_ = 1;
	private double rmin_ = -1;
	private double smax_ = 1;
	private double smin_ = -1;

    public Plot2D() {
        update();
    }
	
	public int appendOutline(GMap2D map2D, vtkPolyData polyData,
			vtkDataArray[] scalarDAs, vtkDataArray[] vectorDAs,
			vtkDataArray[] tensorDAs, int nextId)
	{
		// A fresh Plot1D is made per call, with all update flags at their default of set. It
		// shares this plot's resolution, so the edge samples fall on the same parameter values as
		// the grid's boundary rows.
		Plot1D plot1D = new Plot1D();
		plot1D.setResolution(getResolution());
		plot1D.setPlotDomain(smin_, smax_);
		// Edges r = rmin and r = rmax run over s; then the domain switches to r for s = smin and s
		// = smax. Each edge takes resolution+1 ids, for example 44 in all for resolution 10.
		nextId = plot1D.appendPlot(new FixR(rmin_, map2D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D.appendPlot(new FixR(rmax_, map2D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		plot1D.setPlotDomain(rmin_, rmax_);
		nextId = plot1D.appendPlot(new FixS(smin_, map2D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D.appendPlot(new FixS(smax_, map2D), polyData,
                                scalarDAs, vectorDAs, tensorDAs, nextId);
		return nextId;
	}
	
	public int appendPlot(GMap2D map, vtkPolyData polyData,
			vtkDataArray[] scalarDAs, vtkDataArray[] vectorDAs,
			vtkDataArray[] tensorDAs, int nextId)
	{
		vtkPoints points = polyData.GetPoints();
		
		int res = getResolution();
        // Unlike Plot1D, a missing points object is created here, which also keeps the GetPoints
        // call in modified from returning null.
        if (points == null)
        {
            points = new vtkPoints();
            polyData.SetPoints(points);
        }
        
		allocate(map);
        for (int i = 0; i < res+1; i++)
		{
			// Example: resolution 2 and nextId 0 give nine points, and row i = 1 starts at id 3.
			int iOffset = i * (res + 1);
			double r = rmin_ + i * dr_;
			for (int j = 0; j < res+1; j++)
			{
				double s = smin_ + j * ds_;
				int id = nextId + iOffset + j;
				map.evaluate(r, s, point_, scalars_, vectors_, tensors_);				
				if (updateGeometry_) points.InsertPoint(id, point_);
                if (updateData_)
                {
                    insertScalars(id, scalars_, scalarDAs);
                    insertVectors(id, vectors_, vectorDAs);
                    insertTensors(id, tensors_, tensorDAs);
                }
			}
		}		
		if (updateTopology_)
		{
            // With GENERATE_NONE no cells are added, only points and data.
            if (getGenerate() == GENERATE_QUADS)
            {
                insertQuads(polyData.GetPolys(), nextId);
            } else if (getGenerate() == GENERATE_STRIPS)
            {
                insertStrips(polyData.GetStrips(), nextId);
            }
		}
		modified(polyData, scalarDAs, vectorDAs, tensorDAs);
		// The full id range is consumed even when some flags are off, so repeated passes get the
		// same ids as the first one.
		return nextId + resolutionP1Square_;
	}

	/**
	 * Each grid cell (j, k) becomes one quad whose corners go (j,k), (j,k+1), (j+1,k+1), (j+1,k),
	 * walking around the cell; for resolution 2 starting at id 0, the first quad is 0, 1, 4, 3.
	 */
	private void insertQuads(vtkCellArray cells, int nextId)
	{
		int startId = nextId;
		int resolution = getResolution();
		for (int j = 0; j < resolution; j++)
			for (int k = 0; k < resolution; k++)
			{
				int id1 = startId + j * (resolution + 1) + k;
				int id2 = id1 + 1;
				int id3 = id2 + resolution + 1;
				int id4 = id1 + resolution + 1;

				cells.InsertNextCell(4);
				cells.InsertCellPoint(id1);
				cells.InsertCellPoint(id2);
				cells.InsertCellPoint(id3);
				cells.InsertCellPoint(id4);
			}
	}
	
	/**
	 * One strip per pair of rows, alternating between row j and row j+1 so that each consecutive
	 * triple forms a triangle; for resolution 2 starting at id 0, the first strip is 0, 3, 1, 4,
	 * 2, 5.
	 */
	private void insertStrips(vtkCellArray cells, int nextId)
	{
		int startId = nextId;
		int resolution = getResolution(); 
		for (int j = 0; j < resolution; j++)
		{
			cells.InsertNextCell(2 * (resolution + 1));
			for (int k = 0; k < resolution + 1; k++)
			{
				int id1 = startId + j * (resolution + 1) + k;
				int id2 = startId + (j + 1) * (resolution + 1) + k;
				cells.InsertCellPoint(id1);
				cells.InsertCellPoint(id2);
			}
		}
	}

	public void setPlotDomain(double rmin, double rmax, double smin, double smax)
	{
		rmin_ = rmin;
		rmax_ = rmax;
		smin_ = smin;
    	smax_ = smax;
    	update();
	}
	
	protected void update()
	{
		dr_ = (rmax_ - rmin_) / getResolution();
        ds_ = (smax_ - smin_) / getResolution();
        // Number of points written per appendPlot call, for example 121 for resolution 10.
        resolutionP1Square_ = (getResolution()+1)*(getResolution()+1);
	}
	
}

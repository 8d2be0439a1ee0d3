/*
 * Plots a GMap3D over a parameter box [rmin, rmax] x [smin, smax] x [tmin, tmax]. appendPlot draws
 * the six boundary faces by fixing one parameter at a bound and handing an adapter to a shared
 * Plot2D. appendOutline draws the twelve box edges by fixing two parameters and handing adapters
 * to a shared Plot1D. The delegates do all sampling and writing, so this class copies its
 * resolution, generate mode and domain into them on every call and forwards the update flags as
 * they are set. setPlotDomain only stores the bounds, and they take effect at the next append.
 */
package inf.vtk.plot;

import vtk.vtkDataArray;
import vtk.vtkPolyData;

public class Plot3D extends PlotSolid
{

	/**
	 * Shared count delegation for the adapters; it implements no map interface itself, and its
	 * subclasses add GMap1D or GMap2D.
	 */
	private abstract class FixBase
	{
		protected GMap3D map3D_;

		public FixBase(GMap3D map3D)
		{
			map3D_ = map3D;
		}

		public int getScalarsCount()
		{
			return map3D_.getScalarsCount();
		}

		public int getTensorsCount()
		{
			return map3D_.getTensorsCount();
		}

		public int getVectorsCount()
		{
			return map3D_.getVectorsCount();
		}
	};

	/**
	 * Fixes r; the adapter's two parameters go to the 3D map's s and t slots.
	 */
	private class FixR extends FixBase implements GMap2D
	{
		private double r_;

		/**
		 * The 2D adapters take the map first, while the 1D adapters take it last.
		 */
		public FixR(GMap3D map3D, double r)
		{
			super(map3D);
			r_ = r;
		}

		public void evaluate(double r, double s, double[] point,
				double[] scalars, double[][] vectors, double[][][] tensors)
		{
			map3D_.evaluate(r_, r, s, point, scalars, vectors, tensors);
		}

	}

	/**
	 * Fixes r and s; the free parameter goes to t.
	 */
	private class FixRS extends FixBase implements GMap1D
	{
		private double r_;
		private double s_;

		public FixRS(double r, double s, GMap3D map3D)
		{
			super(map3D);
			r_ = r;
			s_ = s;
		}

		public void evaluate(double t, double[] point, double[] scalars,
				double[][] vectors, double[][][] tensors)
		{
			map3D_.evaluate(r_, s_, t, point, scalars, vectors, tensors);
		}

	}

	/**
	 * Fixes r and t; the free parameter goes to s.
	 */
	private class FixRT extends FixBase implements GMap1D
	{
		private double r_;
		private double t_;

		public FixRT(double r, double t, GMap3D map3D)
		{
			super(map3D);
			r_ = r;
			t_ = t;
		}

		public void evaluate(double t, double[] point, double[] scalars,
				double[][] vectors, double[][][] tensors)
		{
			map3D_.evaluate(r_, t, t_, point, scalars, vectors, tensors);
		}

	}

	/**
	 * Fixes s; the two free parameters go to r and t.
	 */
	private class FixS extends FixBase implements GMap2D
	{

		private double s_;

		public FixS(GMap3D map3D, double s)
		{
			super(map3D);
			s_ = s;
		}

		public void evaluate(double r, double s, double[] point,
				double[] scalars, double[][] vectors, double[][][] tensors)
		{
			map3D_.evaluate(r, s_, s, point, scalars, vectors, tensors);
		}

	}

	/**
	 * Fixes s and t; the free parameter goes to r.
	 */
	private class FixST extends FixBase implements GMap1D
	{
		private double s_;
		private double t_;

		public FixST(double s, double t, GMap3D map3D)
		{
			super(map3D);
			s_ = s;
			t_ = t;
		}

		public void evaluate(double t, double[] point, double[] scalars,
				double[][] vectors, double[][][] tensors)
		{
			map3D_.evaluate(t, s_, t_, point, scalars, vectors, tensors);
		}

	}

	/**
	 * Fixes t; the two free parameters go to r and s.
	 */
	private class FixT extends FixBase implements GMap2D
	{
		private double t_;

		public FixT(GMap3D map3D, double t)
		{
			super(map3D);
			t_ = t;
		}

		public void evaluate(double r, double s, double[] point,
				double[] scalars, double[][] vectors, double[][][] tensors)
		{
			map3D_.evaluate(r, s, t_, point, scalars, vectors, tensors);
		}

	}

	/**
	 * Delegates reused across calls; their resolution and domain are overwritten at the start of
	 * each append.
	 */
	private Plot1D plot1D_ = new Plot1D();
	private Plot2D plot2D_ = new Plot2D();
	private double rmax_ = 1;
	private double rmin_ = -1;
	private double smax_ = 1;
	private double smin_ = -1;
	private double tmax_ = 1;
	private double tmin_ = -1;

	public int appendOutline(GMap3D map3D, vtkPolyData polyData,
			vtkDataArray[] scalarDAs, vtkDataArray[] vectorDAs,
			vtkDataArray[] tensorDAs, int nextId)
	{
		// The resolution is copied on every call because Plot3D inherits setResolution unchanged,
		// so it does not reach the delegates.
		plot1D_.setResolution(getResolution());
		plot1D_.setPlotDomain(tmin_, tmax_);
		// Four edges along t, one for each (r, s) corner.
		nextId = plot1D_.appendPlot(new FixRS(rmin_, smin_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D_.appendPlot(new FixRS(rmin_, smax_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D_.appendPlot(new FixRS(rmax_, smin_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D_.appendPlot(new FixRS(rmax_, smax_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		plot1D_.setPlotDomain(smin_, smax_);
		// Four edges along s, one for each (r, t) corner, after the domain switches to s.
		nextId = plot1D_.appendPlot(new FixRT(rmin_, tmin_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D_.appendPlot(new FixRT(rmin_, tmax_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D_.appendPlot(new FixRT(rmax_, tmin_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D_.appendPlot(new FixRT(rmax_, tmax_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		plot1D_.setPlotDomain(rmin_, rmax_);
		// Four edges along r, one for each (s, t) corner; the twelve edges take resolution+1 ids
		// each, for example 132 for resolution 10.
		nextId = plot1D_.appendPlot(new FixST(smin_, tmin_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D_.appendPlot(new FixST(smin_, tmax_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D_.appendPlot(new FixST(smax_, tmin_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		nextId = plot1D_.appendPlot(new FixST(smax_, tmax_, map3D), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		return nextId;
	}
	
	public int appendPlot(GMap3D map3D, vtkPolyData polyData,
			vtkDataArray[] scalarDAs, vtkDataArray[] vectorDAs,
			vtkDataArray[] tensorDAs, int nextId)
	{
		// Each face gets its own (resolution+1)^2 ids, for example 726 in all for resolution 10,
		// so points on shared edges are written once per face.
		plot2D_.setResolution(getResolution());
        plot2D_.setGenerate(getGenerate());
		plot2D_.setPlotDomain(smin_, smax_, tmin_, tmax_);
		nextId = plot2D_.appendPlot(new FixR(map3D, rmin_), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		// For r = rmax the s range is reversed, so the grid runs the other way along one parameter
		// and its cells wind opposite to those of the r = rmin face; the s and t face pairs
		// likewise reverse one range each, on the smin face and the tmax face.
		plot2D_.setPlotDomain(smax_, smin_, tmin_, tmax_);
		nextId = plot2D_.appendPlot(new FixR(map3D, rmax_), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		plot2D_.setPlotDomain(rmax_, rmin_, tmin_, tmax_);
		nextId = plot2D_.appendPlot(new FixS(map3D, smin_), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		plot2D_.setPlotDomain(rmin_, rmax_, tmin_, tmax_);
		nextId = plot2D_.appendPlot(new FixS(map3D, smax_), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		plot2D_.setPlotDomain(rmin_, rmax_, smin_, smax_);
		nextId = plot2D_.appendPlot(new FixT(map3D, tmin_), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		plot2D_.setPlotDomain(rmax_, rmin_, smin_, smax_);
		nextId = plot2D_.appendPlot(new FixT(map3D, tmax_), polyData,
				scalarDAs, vectorDAs, tensorDAs, nextId);
		return nextId;
	}

	/**
	 * Stores the bounds only; unlike the 1D and 2D plots it calls no update, because the delegates
	 * receive these values at each append.
	 */
	public void setPlotDomain(double rmin, double rmax, double smin,
			double smax, double tmin, double tmax)
	{
		rmin_ = rmin;
		rmax_ = rmax;
		smin_ = smin;
		smax_ = smax;
		tmin_ = tmin;
		tmax_ = tmax;
	}

	/**
	 * All output is written by the delegates, so the flags forwarded to them are what actually
	 * gate it.
	 */
	public void setUpdateData(boolean updateData)
	{
		super.setUpdateData(updateData);
		plot1D_.setUpdateData(updateData);
		plot2D_.setUpdateData(updateData);
	}

	public void setUpdateGeometry(boolean updateGeometry)
	{
		super.setUpdateGeometry(updateGeometry);
		plot1D_.setUpdateGeometry(updateGeometry);
		plot2D_.setUpdateGeometry(updateGeometry);
	}

	public void setUpdateTopology(boolean updateTopology)
	{
		super.setUpdateTopology(updateTopology);
		plot1D_.setUpdateTopology(updateTopology);
		plot2D_.setUpdateTopology(updateTopology);
	}
	
}

/*
 * A single lazily created instance keeps one vtkPolyDataMapper and uses it only to read and write
 * VTK's class-wide coincident-topology and warning-display settings, so a change made through it
 * applies beyond that one mapper.
 */
package inf.vtk;

import vtk.vtkPolyDataMapper;

public class VTKConfiguration {

	private static VTKConfiguration instance_ = null;

	public static VTKConfiguration getInstance() {
		if (instance_ == null) {
			instance_ = new VTKConfiguration();
		}
		return instance_;
	}
	
	/**
	 * Serves as a handle for those shared settings; it is never given input or rendered.
	 */
	private vtkPolyDataMapper polyDataMapper_ = new vtkPolyDataMapper();

	private VTKConfiguration() {
	}
	
	public int getResolveCoincidentTopology() {
		return polyDataMapper_.GetResolveCoincidentTopology();
	}
	
	public boolean isGlobalWarningDisplay() {
		return VTKConvert.convert(polyDataMapper_.GetGlobalWarningDisplay());
	}
	
	public void setGlobalWarningDisplay(boolean b) {
		polyDataMapper_.SetGlobalWarningDisplay(VTKConvert.convert(b));
	}
	
	public void setResolveCoincidentTopology(int type) {
		polyDataMapper_.SetResolveCoincidentTopology(type);
	}
	
}

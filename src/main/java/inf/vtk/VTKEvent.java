package inf.vtk;

/**
 * @see vtk.vtkCommand
 */
public class VTKEvent {

	/**
	 * @see vtk.vtkCommand#ErrorEvent
	 */
	public static final String Error = "ErrorEvent";
}

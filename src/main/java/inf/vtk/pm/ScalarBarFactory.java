/*
 * Builds a horizontal scalar bar near the bottom of the viewport, with plain black Arial title and
 * label text.
 */
package inf.vtk.pm;

import vtk.vtkScalarBarActor;
import vtk.vtkTextProperty;

/**
 * 
 * Creates a scalar bar in a standard way.
 *
 */
public class ScalarBarFactory {

	public static vtkScalarBarActor createScalarBar() {
		vtkScalarBarActor sb = new vtkScalarBarActor();
		vtkTextProperty ttp = sb.GetTitleTextProperty();
		vtkTextProperty ltp = sb.GetLabelTextProperty();
		sb.SetMaximumNumberOfColors(1024);
		sb.SetOrientationToHorizontal();
		// Position and size are fractions of the viewport: the bar spans x from 0.15 to 0.95 and y
		// from 0.0125 to 0.0875.
		sb.SetPosition(0.15,0.0125);
		sb.SetWidth(0.8);
		sb.SetHeight(0.075);
		ttp.SetFontFamilyToArial();
		ttp.SetColor(0, 0, 0);
		ttp.ItalicOff();
		ttp.ShadowOff();
		ttp.BoldOff();
		ltp.SetFontFamilyToArial();
		ltp.SetColor(0, 0, 0);
		ltp.ItalicOff();
		ltp.ShadowOff();
		ltp.BoldOff();
		ltp.SetFontSize(1);
		return sb;
	}

}

/*
 * Builds two actors for labeling a point set: a 2D actor that writes each point's scalar value as
 * text, and a 3D actor that draws the points. Both read the same input. Once a renderer is set,
 * labels pass through vtkSelectVisiblePoints so hidden points get no text, while the points actor
 * stays unfiltered. The path is chosen when the input is set, so setRenderer must come before
 * setInput for filtering to apply.
 */
package inf.vtk.pm;

import vtk.vtkActor;
import vtk.vtkActor2D;
import vtk.vtkAlgorithmOutput;
import vtk.vtkLabeledDataMapper;
import vtk.vtkPolyDataMapper;
import vtk.vtkRenderer;
import vtk.vtkSelectVisiblePoints;
import vtk.vtkTextProperty;

public class IDLabelsHelper {
	private vtkActor2D idLabelsA_ = new vtkActor2D();

	private vtkLabeledDataMapper idLabelsM_ = new vtkLabeledDataMapper();

	private vtkActor pointsA_ = new vtkActor();

	private vtkPolyDataMapper pointsM_ = new vtkPolyDataMapper();

	/**
	 * Owned by the label mapper, so settings made through this reference show directly in the
	 * labels.
	 */
	private vtkTextProperty textProperty_ = idLabelsM_
			.GetLabelTextProperty();

	private vtkSelectVisiblePoints selectVisiblePoints_ = new vtkSelectVisiblePoints();
	
	public IDLabelsHelper() {
		idLabelsA_.SetMapper(idLabelsM_);
		pointsA_.SetMapper(pointsM_);
		reset();
	}

	public vtkActor2D getLabelsActor() {
		return idLabelsA_;
	}

	public vtkTextProperty getLabelTextProperty() {
		return textProperty_;
	}

	public vtkActor getPointsActor() {
		return pointsA_;
	}

	void reset() {
		pointsM_.ScalarVisibilityOff();
		pointsA_.GetProperty().SetPointSize(3.0f);
		idLabelsM_.SetLabelModeToLabelScalars();
		textProperty_.SetFontFamilyToCourier();
		textProperty_.SetLineOffset(-5.0);
		textProperty_.ShadowOff();
		textProperty_.ItalicOff();
		textProperty_.SetFontSize(10);
	}

	void setColor(double[] c) {
		getLabelTextProperty().SetColor(c);
		getPointsActor().GetProperty().SetColor(c);
	}

	public void setInput(vtkAlgorithmOutput input) {
		if (selectVisiblePoints_.GetRenderer() == null) {
			idLabelsM_.SetInputConnection(input);
		} else {
			idLabelsM_.SetInputConnection(selectVisiblePoints_.GetOutputPort());
			selectVisiblePoints_.SetInputConnection(input);
		}
		pointsM_.SetInputConnection(input);
	}

	/**
	 * Wires the input exactly as setInput does, under the VTK-style method name.
	 */
	public void SetInputConnection(vtkAlgorithmOutput o) {
		if (selectVisiblePoints_.GetRenderer() == null) {
			idLabelsM_.SetInputConnection(o);
		} else {
			idLabelsM_.SetInputConnection(selectVisiblePoints_.GetOutputPort());
			selectVisiblePoints_.SetInputConnection(o);
		}
		pointsM_.SetInputConnection(o);
	}
	
	void setLabelFormat(String f) {
		idLabelsM_.SetLabelFormat(f);
	}

	public void setRenderer(vtkRenderer r) {
		selectVisiblePoints_.SetRenderer(r);
	}
}

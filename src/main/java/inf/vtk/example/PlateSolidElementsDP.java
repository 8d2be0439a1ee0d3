/*
 * Serves a Plate to the solid-elements pipeline as one vtkPolyData whose output port stays fixed
 * while update rebuilds its contents. setModel, setScalarDataName and setFeatureEdges each call
 * update, so the points, polygons, outlines, scalars and displacement vectors follow the current
 * settings. With no plate, update returns at once and the poly data keeps its last contents. The
 * range and bounds getters read that poly data directly.
 */
package inf.vtk.example;

import inf.vtk.pm.AbstractDataProvider;
import inf.vtk.pm.ElementsDP;
import inf.vtk.pm.SolidElementsDP;

import java.util.Arrays;
import java.util.List;

import vtk.vtkAlgorithmOutput;
import vtk.vtkCellArray;
import vtk.vtkDoubleArray;
import vtk.vtkPoints;
import vtk.vtkPolyData;

/**
 * Adapts a {@link Plate} to {@link SolidElementsDP}: the element faces and
 * outlines with the selected scalar result and the displacements.
 */
public class PlateSolidElementsDP extends AbstractDataProvider implements SolidElementsDP {

	public static final Class<?> MODEL_TYPE = Plate.class;
	public static final Class<?> DATA_PROVIDER_TYPE = SolidElementsDP.class;

	private static final String DEFLECTION = "Deflection";
	private static final String MOMENT = "Moment";

	private final vtkPolyData pd_ = new vtkPolyData();
	/**
	 * The port is made once, so connections the pipeline makes to it stay valid across every
	 * rebuild of pd_.
	 */
	private final vtkAlgorithmOutput output_ = toOutput(pd_);
	private boolean featureEdges_ = false;
	private String scalarDataName_ = MOMENT;

	private Plate getPlate() {
		return (Plate) getModel();
	}

	public List<String> getProvidedScalarData() {
		return Arrays.asList(MOMENT, DEFLECTION);
	}

	public List<String> getProvidedVectorData() {
		return Arrays.asList("Displacement");
	}

	public double[] getModelBounds() {
		return pd_.GetBounds();
	}

	public String getScalarDataName() {
		return scalarDataName_;
	}

	public double[] getScalarDataRange() {
		// Needs a plate set beforehand: until the first rebuild, the poly data has no scalars.
		return pd_.GetPointData().GetScalars().GetRange();
	}

	public vtkAlgorithmOutput getSolidElementsPD() {
		return output_;
	}

	public String getVectorDataName() {
		return "Displacement";
	}

	public double[] getVectorDataNormRange() {
		// Component -1 asks VTK for the range of the vector magnitude; with x and y zero, this is
		// the range of the absolute deflection.
		return pd_.GetPointData().GetVectors().GetRange(-1);
	}

	public boolean isFeatureEdges() {
		return featureEdges_;
	}

	public boolean providesData() {
		return getModel() != null;
	}

	public boolean providesScalarElementData() {
		return providesData();
	}

	public boolean providesVectorElementData() {
		return providesData();
	}

	public void releaseModel() {
		setModel(null);
	}

	public void setFeatureEdges(boolean b) {
		featureEdges_ = b;
		update();
	}

	@Override
	public void setModel(Object model) {
		super.setModel(model);
		update();
	}

	public void setResolution(int res) {
		// the plate has one resolution
	}

	public void setScalarDataName(String data) {
		String old = scalarDataName_;
		scalarDataName_ = data;
		update();
		// The event fires after update, so listeners that read the name or the range see the
		// rebuilt data.
		firePropertyChange(ElementsDP.PROP_DATA_NAME, old, data);
	}

	public void setVectorDataName(String data) {
		// the plate has one vector result
	}

	/**
	 * Rebuilds the poly data: a polygon and an outline per element (the plate's
	 * border only with feature edges), the scalar result and the displacements.
	 */
	private void update() {
		Plate p = getPlate();
		if (p == null) {
			return;
		}
		vtkPoints points = new vtkPoints();
		vtkDoubleArray scalars = new vtkDoubleArray();
		vtkDoubleArray vectors = new vtkDoubleArray();
		vtkCellArray polys = new vtkCellArray();
		vtkCellArray lines = new vtkCellArray();
		scalars.SetName(scalarDataName_);
		vectors.SetNumberOfComponents(3);
		for (int i = 0; i < p.nodes_.length; i++) {
			points.InsertNextPoint(p.nodes_[i]);
			// Any name other than MOMENT selects the deflection.
			scalars.InsertNextValue(MOMENT.equals(scalarDataName_) ? p.moment_[i] : p.deflection_[i]);
			vectors.InsertNextTuple3(0, 0, p.deflection_[i]);
		}
		for (int[] e : p.elements_) {
			polys.InsertNextCell(e.length);
			for (int n : e) {
				polys.InsertCellPoint(n);
			}
			if (!featureEdges_) {
				// Each outline is closed by repeating its first node: k runs up to e.length and
				// e[k % e.length] wraps, e.g. element {0,1,4,3} gives 0,1,4,3,0.
				lines.InsertNextCell(e.length + 1);
				for (int k = 0; k <= e.length; k++) {
					lines.InsertCellPoint(e[k % e.length]);
				}
			}
		}
		if (featureEdges_) {
			// Nodes are numbered 3*i + j on the 3 by 3 grid, so this walks the eight outer nodes
			// once round and back to 0.
			int[] border = { 0, 1, 2, 5, 8, 7, 6, 3, 0 };
			lines.InsertNextCell(border.length);
			for (int n : border) {
				lines.InsertCellPoint(n);
			}
		}
		// Fresh arrays replace the old ones, and Modified marks the poly data as changed so
		// downstream filters execute again.
		pd_.SetPoints(points);
		pd_.SetPolys(polys);
		pd_.SetLines(lines);
		pd_.GetPointData().SetScalars(scalars);
		pd_.GetPointData().SetVectors(vectors);
		pd_.Modified();
	}
}

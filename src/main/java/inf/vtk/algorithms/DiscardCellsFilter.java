/*
 * Passes poly data through with selected kinds of cell removed. A bit set keyed by the CT_
 * constants picks which of lines, polys, strips and verts are replaced by empty cell arrays. Every
 * setter calls Modified so that the filter reruns, and by default all four kinds are discarded.
 */
package inf.vtk.algorithms;

import java.util.BitSet;

import vtk.vtkCellArray;
import vtk.vtkPolyData;

public class DiscardCellsFilter extends ProgrammableFilterBase {

	public static final int CT_LINES = 0, CT_POLYS = 1, CT_STRIPS = 2, CT_VERTS = 3;

	/**
	 * One past the highest CT_ constant, which bounds the loop in setDiscardAll.
	 */
	private static final int CT_ZCOUNT = 4;

	private BitSet discardCellType_ = new BitSet();

	public DiscardCellsFilter() {
		super();
		setDiscardAll();
	}

	@Override
	protected void doExecute() {
		vtkPolyData inPD = GetPolyDataInput();
		vtkPolyData outPD = GetPolyDataOutput();
		// The output shares the input's arrays, so the steps below swap in new empty arrays
		// instead of clearing the input's cells.
		outPD.ShallowCopy(inPD);
		if (discardCellType_.get(CT_LINES)) {
			outPD.SetLines(new vtkCellArray());
		}
		if (discardCellType_.get(CT_POLYS)) {
			outPD.SetPolys(new vtkCellArray());
		}
		if (discardCellType_.get(CT_STRIPS)) {
			outPD.SetStrips(new vtkCellArray());
		}
		if (discardCellType_.get(CT_VERTS)) {
			outPD.SetVerts(new vtkCellArray());
		}
	}

	public void setDiscardAll() {
		for (int i = 0; i < CT_ZCOUNT; i++) {
			setDiscardCellType(i, true);
		}
	}

	/**
	 * A negative cellType makes BitSet throw, and indices from CT_ZCOUNT up are stored but never
	 * read.
	 */
	public void setDiscardCellType(int cellType, boolean value) {
		discardCellType_.set(cellType, value);
		Modified();
	}

	public void setDiscardNone() {
		discardCellType_.clear();
		Modified();
	}

}

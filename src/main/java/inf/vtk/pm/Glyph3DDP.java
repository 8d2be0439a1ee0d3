/*
 * Poly-data provider whose scalar range sets the glyph mapper's color range.
 */
package inf.vtk.pm;

public interface Glyph3DDP extends PolyDataDP {
	public static final Class<?> DATA_PROVIDER_TYPE = Glyph3DDP.class;

	double[] getScalarRange();
}

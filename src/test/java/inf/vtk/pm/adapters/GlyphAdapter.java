/*
 * Registers PointsDP as the Glyph3DDP provider for the Structure interface, so any implementing
 * model, such as SubModel, finds it.
 */
package inf.vtk.pm.adapters;

import inf.vtk.pm.Glyph3DDP;

/** Registered for the model interface. */
public class GlyphAdapter extends PointsDP {
	public static final Class<?> MODEL_TYPE = Structure.class;
	public static final Class<?> DATA_PROVIDER_TYPE = Glyph3DDP.class;
}

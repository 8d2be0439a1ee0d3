/*
 * Holds the cell type that surface plots generate: quads, triangle strips or none. setGenerate
 * rejects any other value and leaves the setting unchanged.
 */
package inf.vtk.plot;

public abstract class PlotSolid extends Plot
{
    public static final int GENERATE_QUADS = 0;
    public static final int GENERATE_STRIPS = 1;
    public static final int GENERATE_NONE = 2;
    private int generate_ = GENERATE_QUADS;

	public int getGenerate()
	{
        return generate_;
    }

    public void setGenerate(int generate)
    {
        if (generate != GENERATE_QUADS && generate != GENERATE_STRIPS && generate != GENERATE_NONE)
            throw new IllegalArgumentException("Illegal value for generate "+generate);
        generate_ = generate;
    }
    
}

/*
 * Builds SymbolSource objects of several shapes, each from a new instance. Some overloads also
 * apply the angle, resolution or radius they are given before returning the instance.
 */
package inf.vtk.algorithms;

/**
 * Factory class for 3D symbols.
 */
public class SymbolSourceFactory {
	public static SymbolSource coneSource(final double angle, final int res) {
		// Delegates construction and resolution to the one-argument overload; the cast holds
		// because that overload always returns a ConeSource.
		final ConeSource cs = (ConeSource) coneSource(res);
		cs.setAngle(angle);
		return cs;
	}

	public static SymbolSource coneSource(final int res) {
		final ConeSource cs = new ConeSource();
		cs.setResolution(res);
		return cs;
	}

	public static SymbolSource cross3DSource() {
		return new Cross3DSource();
	}

	public static SymbolSource cylinderSource(final double r, final int res) {
		final CylinderSource cs = new CylinderSource();
		cs.setRadius(r);
		cs.setResolution(res);
		return cs;
	}

	public static SymbolSource doubleConeSource(final double angle, final int res) {
		final DoubleConeSource dcs = new DoubleConeSource();
		dcs.setAngle(angle);
		dcs.setResolution(res);
		return dcs;
	}

	/**
	 * Unlike the two-argument overload, this one never calls setAngle, so the angle stays at
	 * whatever DoubleConeSource itself starts with.
	 */
	public static SymbolSource doubleConeSource(final int res) {
		final DoubleConeSource dcs = new DoubleConeSource();
		dcs.setResolution(res);
		return dcs;
	}

	public static final SymbolSource doubleLineArrowheadSource() {
		return new DoubleLineArrowheadSource();
	}

	public static final SymbolSource doubleLinePyramidSource() {
		return new DoubleLinePyramidSource();
	}

	public static final SymbolSource lineArrowheadSource() {
		return new LineArrowheadSource();
	}

	public static SymbolSource arrowheadSource2D() {
		return new LineArrowheadSource2D();
	}

	public static final SymbolSource linePyramidSource() {
		return new LinePyramidSource();
	}

	public static final SymbolSource lineSource() {
		return new LineSource();
	}
}

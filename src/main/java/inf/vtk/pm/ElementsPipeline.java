/*
 * Base for pipelines that color elements by scalar or vector data and refresh the data ranges
 * lazily before rendering. The pipeline listens to its own property changes. A change of data
 * range, data name or model marks the range dirty. The next preRender then has the subclass update
 * the scalar and/or vector range, whichever the provider offers.
 */
package inf.vtk.pm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class ElementsPipeline extends AbstractPipeline implements
		PreRenderable {
	public static final String ACTOR_MIN_MAX_LABELS = "Min/Max Labels";
	protected static final double DEFAULT_DISPLACEMENT_SCALE_FACTOR = 100.0;
	public static final String ACTOR_MIN_MAX_POINTS = "Min/Max Points";
	public static final String ACTOR_SCALAR_BAR = "Scalar Bar";

	private final class SelfObserver implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			final String pn = evt.getPropertyName();
			// Names are compared by reference, so only events fired with these same constant
			// strings match.
			if (pn == ElementsDP.PROP_DATA_RANGE
					|| pn == ElementsDP.PROP_DATA_NAME
					|| pn == "Model") {
				scalarRangeDirty_ = true;
			}
		}
	}

	/**
	 * Starts clean, so nothing is recomputed until a watched property changes or an update is
	 * forced.
	 */
	private boolean scalarRangeDirty_ = false;

	private SelfObserver selfObserver_ = new SelfObserver();

	private boolean updateScalarRange_ = true;

	ElementsPipeline() {
		addPropertyChangeListener(selfObserver_);
	}

	public ElementsDP getCastedDataProvider() {
		return (ElementsDP) getDataProvider();
	}

	public void preRender() {
		if (updateScalarRange_)
			updateScalarRange();
	}

	public void setUpdateScalarRange(boolean b) {
		updateScalarRange_ = b;
	}

	protected abstract void updateScalarDataRange();

	public final void updateScalarRange() {
		updateScalarRange(false);
	}

	public void updateScalarRange(boolean forceUpdate) {
		if (forceUpdate || scalarRangeDirty_) {
			if (getCastedDataProvider().providesScalarElementData()) {
				updateScalarDataRange();
			}
			if (getCastedDataProvider().providesVectorElementData()) {
				updateVectorDataRange();
			}
			scalarRangeDirty_ = false;
		}
	}

	protected abstract void updateVectorDataRange();
}

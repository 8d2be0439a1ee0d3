/*
 * Wraps one IDLabelsHelper to show a single set of point labels and their marker points. These are
 * registered as the Points and Labels actors, and both draw only while the provider has data. Each
 * update connects the helper to the provider's data port; the empty provider gives a null port. No
 * renderer is passed to the helper, so these labels are never filtered by visibility.
 */
package inf.vtk.pm;

import vtk.vtkActor;
import vtk.vtkActor2D;
import vtk.vtkAlgorithmOutput;
import vtk.vtkTextProperty;

public class LabelsPipeline extends AbstractPipeline {

	public static final String ACTOR_LABELS = "Labels";

	private static class EmptyLabelsDP extends EmptyDataProvider implements
			LabelsDP {
		@Override
		public vtkAlgorithmOutput getData() {
			return null;
		}
	}

	public static final String ACTOR_POINTS = "Points";

	private static final LabelsDP EMPTY_DATA_PROVIDER = new EmptyLabelsDP();

	private IDLabelsHelper labelsHelper_ = new IDLabelsHelper();

	public LabelsPipeline() {
		registerAM(ACTOR_POINTS,
				new ActorManager(labelsHelper_.getPointsActor()) {
					@Override
					public boolean canRender() {
						return getCastedDataProvider().providesData();
					}
				});
		registerAM(ACTOR_LABELS,
				new ActorManager(labelsHelper_.getLabelsActor()) {
					@Override
					public boolean canRender() {
						return getCastedDataProvider().providesData();
					}
				});
		reset();
	}

	@Override
	protected Class<LabelsDP> getAdapterType() {
		return LabelsDP.class;
	}

	private LabelsDP getCastedDataProvider() {
		return (LabelsDP) getDataProvider();
	}

	@Override
	protected DataProvider getDefaultDataProvider() {
		return EMPTY_DATA_PROVIDER;
	}

	public vtkActor2D getLabelsActor() {
		return labelsHelper_.getLabelsActor();
	}

	public vtkTextProperty getLabelTextProperty() {
		return labelsHelper_.getLabelTextProperty();
	}

	public vtkActor getPointsActor() {
		return labelsHelper_.getPointsActor();
	}

	@Override
	public void reset() {
		labelsHelper_.reset();
	}

	@Override
	protected void updatePipeline() {
		labelsHelper_.setInput(getCastedDataProvider().getData());
	}

}

/*
 * Shows ID labels and marker points for a model's nodes, edges, faces and elements. Each part is
 * built on IDLabelsHelper with its own color. Each part registers a labels actor and a points
 * actor, and both render only while the provider has data. On update, every part reconnects to its
 * matching provider port. setRenderer reaches every part except elements, whose labels stay
 * unfiltered.
 */
package inf.vtk.pm;

import inf.vtk.VTKConvert;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import vtk.vtkAlgorithmOutput;
import vtk.vtkRenderer;

public class IDLabelsPipeline extends AbstractPipeline {
	public static final String ACTOR_EDGE_LABELS = "Edge labels";

	public static final String ACTOR_EDGE_POINTS = "Edge points";

	public static final String ACTOR_ELEMENTS_LABELS = "Element labels";

	public static final String ACTOR_ELEMENTS_POINTS = "Element points";

	public static final String ACTOR_FACE_LABELS = "Faces labels";

	public static final String ACTOR_FACE_POINTS = "Faces points";

	public static final String ACTOR_NODE_LABELS = "Nodes labels";

	public static final String ACTOR_NODE_POINTS = "Nodes points";

	/**
	 * Inner class, so getInputPD and canRender read the enclosing pipeline's provider at call
	 * time, not one fixed at creation.
	 */
	private abstract class AbstractIDLabelsMgr extends IDLabelsHelper {
		AbstractIDLabelsMgr() {
		}

		final ActorManager createLabelAM() {
			return new ActorManager(getLabelsActor()) {
				@Override
				public boolean canRender() {
					return getDataProvider().providesData();
				}
			};
		}

		final ActorManager createPointsAM() {
			return new ActorManager(getPointsActor()) {
				@Override
				public boolean canRender() {
					return getDataProvider().providesData();
				}
			};
		}

		protected abstract vtkAlgorithmOutput getInputPD();

		protected void updatePipeline() {
			setInput(getInputPD());
		}
	}

	private class EdgePP extends AbstractIDLabelsMgr {
		@Override
		public vtkAlgorithmOutput getInputPD() {
			return getCastedProvider().getEdgeIDLabels();
		}
	}

	private class ElementPP extends AbstractIDLabelsMgr {
		@Override
		public vtkAlgorithmOutput getInputPD() {
			return getCastedProvider().getElementIDLabels();
		}

		@Override
		public void setRenderer(vtkRenderer r) {}
	}

	private class FacePP extends AbstractIDLabelsMgr {
		@Override
		public vtkAlgorithmOutput getInputPD() {
			return getCastedProvider().getFaceIDLabels();
		}
	}

	private class NodePP extends AbstractIDLabelsMgr {
		@Override
		public vtkAlgorithmOutput getInputPD() {
			return getCastedProvider().getNodeIDLabels();
		}
	}

	/**
	 * Components are fractions in 0..1, as VTK colors take, hence the division by 255.
	 */
	private static final double[] COLOR_EDGE = { 241.0 / 255, 0, 147.0 / 255 };

	private static final double[] COLOR_ELEMENT = VTKConvert
			.convert(Color.BLUE);

	private static final double[] COLOR_FACE = VTKConvert
			.convert(Color.GREEN.brighter().brighter());

	private static final double[] COLOR_NODE = { 0, 0, 0 };

	/**
	 * Keyed by labels actor name. reset looks up parts by these keys, so all four must be added
	 * before it runs.
	 */
	private Map<String, AbstractIDLabelsMgr> pipelines_ = new HashMap<String, AbstractIDLabelsMgr>();

	public IDLabelsPipeline() {
		addPart(ACTOR_NODE_LABELS, ACTOR_NODE_POINTS, new NodePP());
		addPart(ACTOR_EDGE_LABELS, ACTOR_EDGE_POINTS, new EdgePP());
		addPart(ACTOR_FACE_LABELS, ACTOR_FACE_POINTS, new FacePP());
		addPart(ACTOR_ELEMENTS_LABELS, ACTOR_ELEMENTS_POINTS,
				new ElementPP());
		reset();
	}

	private void addPart(String labelsA, String pointsA,
			AbstractIDLabelsMgr labelsDP) {
		registerAM(labelsA, labelsDP.createLabelAM());
		registerAM(pointsA, labelsDP.createPointsAM());
		// Only the labels name is a key; the points name is used just for registration.
		pipelines_.put(labelsA, labelsDP);
	}

	@Override
	protected Class<IDLabelsDP> getAdapterType() {
		return IDLabelsDP.class;
	}

	private final IDLabelsDP getCastedProvider() {
		return (IDLabelsDP) getDataProvider();
	}

	@Override
	protected DataProvider getDefaultDataProvider() {
		return IDLabelsDP.EMPTY;
	}

	public void reset() {
		// Only colors are set here. Fonts, point size and label mode come from each helper's own
		// reset in its constructor.
		pipelines_.get(ACTOR_NODE_LABELS).setColor(COLOR_NODE);
		pipelines_.get(ACTOR_EDGE_LABELS).setColor(COLOR_EDGE);
		pipelines_.get(ACTOR_FACE_LABELS).setColor(COLOR_FACE);
		pipelines_.get(ACTOR_ELEMENTS_LABELS).setColor(COLOR_ELEMENT);
	}

	public void setRenderer(vtkRenderer r) {
		for (IDLabelsHelper pp : pipelines_.values()) {
			pp.setRenderer(r);
		}
	}

	@Override
	protected void updatePipeline() {
		for (AbstractIDLabelsMgr pp : pipelines_.values()) {
			pp.updatePipeline();
		}
	}
}

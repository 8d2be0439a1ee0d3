/*
 * Builds a "Visible" side panel of check boxes tied to VTK pipelines, plus a scale field. The
 * constructors store the pipelines, then initScalePanel wires the scale field before initLayout
 * fetches actor managers by name and arranges the boxes. The layout depends on whether a curves
 * pipeline was given. With one, it adds a lines row holding the features box, then a
 * curve-controls box, then the solid row. Without one, it adds a plain lines box and the solid
 * row. The scale panel is always added last.
 */
package inf.vtk.pm.uiswing;

import fem.gui.NumberTextFieldListenerAdapter;

import inf.swing.DoubleTextField;
import inf.vtk.pm.ActorManager;
import inf.vtk.pm.CurvesPipeline;
import inf.vtk.pm.Element0DPipeline;
import inf.vtk.pm.LineElementsPipeline;
import inf.vtk.pm.SolidElementsPipeline;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A panel for controlling the visibility of actors in a number of pipelines.
 */
public class VisiblePanel extends LeftBox {

	private static final long serialVersionUID = 1L;

	private LineElementsPipeline lineElementsP_;

	private SolidElementsPipeline solidElementsP_;

	private Element0DPipeline pointElementsP_;

	private ScalePanel scalePanel_ = new ScalePanel();

	private CurvesPipeline curvesPipeline_;

	private ActorCheckBox curveControlsACB_;

	private ActorCheckBox linesACB_;

	private ActorCheckBox solidACB_;

	private ActorCheckBox edgesACB_;
	
	private JCheckBox featureEdgesCB_= new JCheckBox("Features Only");

	/**
	 * Leaves both the curves and point pipelines null, so the layout takes the branch without
	 * curve controls.
	 */
	public VisiblePanel(final LineElementsPipeline lep,
			final SolidElementsPipeline sep) {
		this(lep, sep, null, null);
	}

	public VisiblePanel(final LineElementsPipeline lep,
			final SolidElementsPipeline sep, final CurvesPipeline cp) {
		this(lep, sep, cp, null);
	}

	/**
	 * The line and solid pipelines must not be null, since initLayout calls them directly; the
	 * curves and point pipelines may be null.
	 */
	public VisiblePanel(final LineElementsPipeline lep,
			final SolidElementsPipeline sep, final CurvesPipeline cp,
			final Element0DPipeline pep) {
		super("Visible");
		initialize(lep, sep, cp, pep);
	}

	/**
	 * @return the curveControlsACB_
	 */
	public ActorCheckBox getCurveControlsACB() {
		// Returns null when the panel was built without a curves pipeline, because only that
		// branch creates this box.
		return curveControlsACB_;
	}

	/**
	 * @return the edgesACB_
	 */
	public ActorCheckBox getEdgesACB() {
		return edgesACB_;
	}

	/**
	 * @return the linesACB_
	 */
	public ActorCheckBox getLinesACB() {
		return linesACB_;
	}

	/**
	 * @return the solidACB_
	 */
	public ActorCheckBox getSolidACB() {
		return solidACB_;
	}

	private void initialize(final LineElementsPipeline lep,
			final SolidElementsPipeline sep, final CurvesPipeline cp,
			final Element0DPipeline pep) {
		curvesPipeline_ = cp;
		lineElementsP_ = lep;
		solidElementsP_ = sep;
		pointElementsP_ = pep;

		initScalePanel();
		initLayout();
	}

	private void initLayout() {
		ActorManager llam = lineElementsP_
				.getActorManager("Line mode, reference"); // NOI18N
		ActorManager lsam = lineElementsP_
				.getActorManager("Solid mode, reference"); // NOI18N
		ActorManager slam = solidElementsP_
				.getActorManager("Outlines reference cfg."); // NOI18N
		ActorManager ssam = solidElementsP_
				.getActorManager("Elements reference cfg."); // NOI18N

		ActorManager lseam = lineElementsP_
				.getActorManager("Reference Configuration: Solid mode edges"); // NOI18N

		// Without a point pipeline this stays null and is still passed to the solid check box as
		// its third manager.
		ActorManager psam = (pointElementsP_ == null) ? null
				: pointElementsP_.getActorManager("Current configuration"); // NOI18N

		JPanel solidPanel = new JPanel(new BorderLayout());
		JPanel linesPanel = new JPanel(new BorderLayout());
		
		solidACB_ = new ActorCheckBox("Solid", lineElementsP_, lsam, ssam,
				psam);
		
		edgesACB_ = new ActorCheckBox("Edges", lineElementsP_, lseam);
		
		solidPanel.add(solidACB_,BorderLayout.WEST);
		solidPanel.add(edgesACB_,BorderLayout.CENTER);

		// Each click pushes the box's state into the solid-elements pipeline and re-renders it;
		// the box is only placed in the panel in the curves branch.
		featureEdgesCB_.addActionListener(new ActionListener(){

			public void actionPerformed(final ActionEvent e) {
				solidElementsP_.setFeatureEdges(featureEdgesCB_.isSelected());
				solidElementsP_.render();
			}
			
		});

		if (curvesPipeline_ != null) {
			ActorManager cpam = curvesPipeline_.getActorManager("Curves");
			ActorManager copam = curvesPipeline_.getActorManager("Controls");

			linesACB_ = new ActorCheckBox("Lines", curvesPipeline_, llam,
					slam, cpam);
			curveControlsACB_ = new ActorCheckBox("Curve controls",
					curvesPipeline_, copam);
			
			linesPanel.add(linesACB_,BorderLayout.WEST);
			linesPanel.add(featureEdgesCB_,BorderLayout.CENTER);
			
			add(linesPanel);
			add(curveControlsACB_);
			add(solidPanel);

		} else {
			// Without curves, the box is bound to the line-elements pipeline and gets only the two
			// reference managers.
			linesACB_ = new ActorCheckBox("Line", lineElementsP_, llam, slam);
			
			add(linesACB_);
			add(solidPanel);
		}

		add(scalePanel_);
	}

	private void initScalePanel() {

		final DoubleTextField dtf = scalePanel_.doubleTextField_;
		NumberTextFieldListenerAdapter ntfla = new NumberTextFieldListenerAdapter() {

			@Override
			protected void apply() {
				// Both action and change events reach this adapter; each applied value becomes the
				// line-elements pipeline's solids scale factor, followed by a render.
				lineElementsP_.setSolidsScaleFactor(dtf.getDoubleValue());
				lineElementsP_.render();
			}
		};

		// The start value of 1.0 is set before the listeners are added, so it does not go through
		// apply.
		dtf.setDoubleValue(1.0);
		dtf.addActionListener(ntfla);
		dtf.addChangeListener(ntfla);
	}
}

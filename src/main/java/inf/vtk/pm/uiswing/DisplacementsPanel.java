/*
 * Offers check boxes that show and hide displaced-element actors, plus one displacement scale
 * factor shared by the line, solid and optional point-element pipelines. Each box can group actors
 * from several pipelines, but it renders and refreshes through the line pipeline only. Editing the
 * scale field pushes the value to every pipeline and renders. The field's enabled state is
 * re-evaluated on line or solid pipeline events, and only when some provider supplies vector
 * element data.
 */
package inf.vtk.pm.uiswing;

import fem.gui.NumberTextFieldListenerAdapter;

import inf.swing.DoubleTextField;
import inf.vtk.pm.ActorManager;
import inf.vtk.pm.Element0DPipeline;
import inf.vtk.pm.LineElementsPipeline;
import inf.vtk.pm.SolidElementsPipeline;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class DisplacementsPanel extends LeftBox implements PropertyChangeListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Set by the first two constructors (the second delegates to the first), with the last one
     * created winning; the labelled constructor leaves it untouched, and it is null until one
     * runs.
     */
    private static DisplacementsPanel instance;

    public static DisplacementsPanel getInstance ()
    {
        return instance;
    }

    private Element0DPipeline pointElementsP_;

    private LineElementsPipeline lineElementsP_;

    private ScalePanel scalePanel_ = new ScalePanel();

    private SolidElementsPipeline solidElementsP_;

    public DisplacementsPanel (Element0DPipeline eep, LineElementsPipeline lep,
            SolidElementsPipeline sep)
    {
        super("Displacements");
        initialize(eep, lep, sep);
        instance = this;
    }

    public DisplacementsPanel (LineElementsPipeline lep, SolidElementsPipeline sep)
    {
        this((Element0DPipeline)null, lep, sep);
    }

    public DisplacementsPanel (String label, LineElementsPipeline lep,
            SolidElementsPipeline sep)
    {
        super(label);
        initialize(null, lep, sep);
    }

    public double getScaleFactor ()
    {
        // Reads only the line pipeline; initialize and the setters keep the other pipelines equal
        // to it.
        return lineElementsP_.getDisplacementScaleFactor();
    }

    private void initialize (Element0DPipeline pep, LineElementsPipeline lep,
            SolidElementsPipeline sep)
    {
        // Checked only when assertions are enabled; the point pipeline is not compared here but is
        // synced in initLayout.
        assert lep.getDisplacementScaleFactor() == sep
                .getDisplacementScaleFactor();
        pointElementsP_ = pep;
        lineElementsP_ = lep;
        solidElementsP_ = sep;
        lep.addPropertyChangeListener(this);
        // The field's enabled state is not computed here, only on later events from these two
        // pipelines.
        sep.addPropertyChangeListener(this);
        initScalePanel();
        initLayout();
    }

    private void initLayout ()
    {
        ActorManager llam, lseam;
        ActorManager lsam, ssam, slam;
        ActorCheckBox linesAcb, solidsAcb, edgesAcb;
        // Create panels.
        JPanel solidPanel = new JPanel(new BorderLayout());
        // Define components.
        llam = lineElementsP_.getActorManager("Line mode, current");
        lsam = lineElementsP_.getActorManager("Solid mode, current");
        slam = solidElementsP_.getActorManager("Outlines current cfg.");
        ssam = solidElementsP_.getActorManager("Elements current cfg.");
        lseam = lineElementsP_.getActorManager(
                "Current Configuration: Solid mode edges");
        edgesAcb = new ActorCheckBox("Edges", lineElementsP_, lseam);
        // The Line box toggles the line-mode actors and the solid outlines together.
        linesAcb = new ActorCheckBox("Line", lineElementsP_, llam, slam);
        if (pointElementsP_ != null) {
            ActorManager lpam = pointElementsP_
                    .getActorManager("Deformed elements");
            // The point pipeline adopts the line pipeline's factor, so all three start out equal.
            pointElementsP_.setDisplacementScaleFactor(lineElementsP_
                    .getDisplacementScaleFactor());
            solidsAcb = new ActorCheckBox("Solid", lineElementsP_, lpam, lsam,
                    ssam);
        } else {
            solidsAcb = new ActorCheckBox("Solid", lineElementsP_, lsam, ssam);
        }
        solidPanel.add(solidsAcb, BorderLayout.WEST);
        solidPanel.add(edgesAcb, BorderLayout.CENTER);
        // Insert components.
        add(linesAcb);
        add(solidPanel);
        add(scalePanel_);
    }

    // ---------------------------------------------------------------
    // Private subroutines:
    // ---------------------------------------------------------------

    private void initScalePanel ()
    {
        // Captures the outer panel for the anonymous listener, which is equivalent to
        // DisplacementsPanel.this.
        final DisplacementsPanel self = this;
        final DoubleTextField dtf = scalePanel_.doubleTextField_;
        NumberTextFieldListenerAdapter ntfla =
                new NumberTextFieldListenerAdapter() {
                    @Override
                    protected void apply ()
                    {
                        double dsf = dtf.getDoubleValue();
                        if (self.pointElementsP_ != null) {
                            self.pointElementsP_.setDisplacementScaleFactor(dsf);
                        }
                        self.lineElementsP_.setDisplacementScaleFactor(dsf);
                        self.solidElementsP_.setDisplacementScaleFactor(dsf);
                        // One render call covers all the pipelines after the factor has been set
                        // on each of them.
                        self.lineElementsP_.render();
                    }
                };
        // The field is seeded before the listeners are attached, so seeding does not call apply.
        dtf.setDoubleValue(lineElementsP_.getDisplacementScaleFactor());
        dtf.addActionListener(ntfla);
        dtf.addChangeListener(ntfla);
    }

    @Override
    public void propertyChange (PropertyChangeEvent evt)
    {
        String pn = evt.getPropertyName();
        // Only model or data-availability events re-evaluate the field; other properties are
        // ignored.
        if (pn == "Model"
                || pn == "ElementsDP.providesData") {
            scalePanel_.doubleTextField_.setEnabled(solidElementsP_
                    .getSolidElementsDP().providesVectorElementData()
                    || lineElementsP_.getLineElementsDP()
                            .providesVectorElementData());
        }
    }

    public void setScaleFactor (double dsf)
    {
        if (pointElementsP_ != null) {
            pointElementsP_.setDisplacementScaleFactor(dsf);
        }
        lineElementsP_.setDisplacementScaleFactor(dsf);
        solidElementsP_.setDisplacementScaleFactor(dsf);
        // Unlike editing the field, this updates the pipelines without rendering.
        scalePanel_.doubleTextField_.setDoubleValue(dsf);
    }
}

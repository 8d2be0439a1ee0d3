/*
 * Builds the control panel for scalar results on a SolidElementsPipeline. It holds Colors, Color
 * bands and Warp checkboxes, actor checkboxes for contours, min/max markers and a box, and a warp
 * scale field. The three plain checkboxes share one listener, which pushes all their states into
 * the pipeline at once and re-renders. The scale field sets the warp scale factor on its own.
 */
package inf.vtk.pm.uiswing;

import fem.gui.NumberTextFieldListenerAdapter;

import inf.vtk.pm.ActorManager;
import inf.vtk.pm.SolidElementsPipeline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class SolidElementResultsPanel extends ElementResultsPanelBase
{
    private static final long serialVersionUID = 1L;

    private JCheckBox bandedCB_ = new JCheckBox("Color bands");
    private ActorCheckBox boxCB_;
    private JCheckBox colorsCB_ = new JCheckBox("Colors");
    private JCheckBox contoursACB_;
    private ActorCheckBox minMaxCB_;
    
    private ScalePanel scalePanel_ = new ScalePanel();
    private JCheckBox warpCB_      = new JCheckBox("Warp");
    /**
     * When true, the reference-configuration outlines are shown exactly when Warp is selected. It
     * is false unless setOutlinesWithWarp changes it.
     */
    private boolean outlinesWithWarp_  = false;
    
    public SolidElementResultsPanel(SolidElementsPipeline sep)
    {
        super(sep);
        initialize();
    }

    public SolidElementResultsPanel(String label, SolidElementsPipeline sep)
    {
        super(label, ElementResultsPanelBase.DataType.SCALAR, sep);
        initialize();
    }
    
    /**
     * Writes all three checkbox states no matter which one changed, so after any click the
     * pipeline matches the whole panel.
     */
    private void apply()
    {
        getCastedPipeline().setColoured( colorsCB_.isSelected() );
        getCastedPipeline().setBandedContours( bandedCB_.isSelected() );
        getCastedPipeline().setWarpScalar( warpCB_.isSelected() );
        if (outlinesWithWarp_) {
            boolean w = warpCB_.isSelected();
            getCastedPipeline().getActorManager("Outlines reference cfg.").setVisible(
                            w);
        }
        getPipeline().render();
    }
    
    private SolidElementsPipeline getCastedPipeline()
    {
        return (SolidElementsPipeline)getPipeline();
    }
        
    private void initAction() 
    {
        ActionListener al = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { apply(); } };
        
        NumberTextFieldListenerAdapter ntfla = new NumberTextFieldListenerAdapter() {
            @Override
            protected void apply() {
                getCastedPipeline().setWarpScalarScaleFactor(
                        scalePanel_.doubleTextField_.getDoubleValue());
                getPipeline().render();
            } } ;
        scalePanel_.doubleTextField_.addActionListener(ntfla);
        scalePanel_.doubleTextField_.addChangeListener(ntfla);
        colorsCB_.addActionListener(al);
        bandedCB_.addActionListener(al);
        warpCB_.addActionListener(al);
    }
    
    private void initialize()
    {   
        ActorManager minMaxLabelsAM = getCastedPipeline().getActorManager("Min/Max Labels");
        ActorManager minMaxPtsAM = getCastedPipeline().getActorManager("Min/Max Points");
        ActorManager contourLinesAM = getCastedPipeline().getActorManager("Contour lines");
        ActorManager boxAM = getCastedPipeline().getActorManager("Box around warp plot");
        
        contoursACB_ = new ActorCheckBox("Contours", getCastedPipeline(), contourLinesAM);
        minMaxCB_ = new ActorCheckBox("Min/Max", getCastedPipeline(), minMaxLabelsAM, minMaxPtsAM);
        boxCB_    = new ActorCheckBox("Box", getCastedPipeline(),   boxAM);
        // This is set before initAction attaches the listener, so the 1.0 only fills the field and
        // is not sent to the pipeline here.
        scalePanel_.doubleTextField_.setDoubleValue(1.);
        // The actor checkboxes must exist before layout adds them. Listeners are attached before
        // update runs last.
        initLayout();
        initAction();
        update();
    }
    
    private void initLayout()
    {
        add(colorsCB_);
        add(bandedCB_);
        add(contoursACB_);
        add(minMaxCB_);
        add(boxCB_);
        add(warpCB_);
        add(scalePanel_);
    }
    
    public void setOutlinesWithWarp(boolean outlinesWithWarp)
    {
        outlinesWithWarp_ = outlinesWithWarp;
    }
}

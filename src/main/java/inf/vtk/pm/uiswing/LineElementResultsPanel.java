/*
 * Builds the control panel for line-element result plots on a LineElementsPipeline. It holds an
 * orientation combo box, Visible and Min/Max actor checkboxes, normal-vector and deformed-line
 * checkboxes, and a scale field. The orientation choices are read by reflection from the O_
 * constants of LinePlotFilter. Each control writes its value into the pipeline and then calls
 * render. Both constructors call initialize after the superclass constructor, and initialize
 * builds the widgets, then attaches the listeners, then calls update.
 */
package inf.vtk.pm.uiswing;

import fem.gui.NumberTextFieldListenerAdapter;

import inf.vtk.algorithms.LinePlotFilter;
import inf.vtk.pm.ActorManager;
import inf.vtk.pm.LineElementsPipeline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class LineElementResultsPanel extends ElementResultsPanelBase
{
    private static final long serialVersionUID = 1L;

    private ActorCheckBox minMaxACB_;

    /**
     * Combo-box item that pairs a label with an orientation value. toString gives the text the
     * combo box shows.
     */
    private class OrientationEntry
    {
        private String name_;
        private int orientation_;
        
        public OrientationEntry(String name, int orientation)
        {
            name_ = name;
            orientation_ = orientation;
        }
        
        void apply()
        {
            getCastedPipeline().setLinePlotOrientation(orientation_);
        }

        @Override
        public String toString()
        {
            return name_;
        }
        
    }
    
    /**
     * Field initializers run after the superclass constructor and before initialize, so the combo
     * box already holds its entries when initAction picks one.
     */
    private JComboBox orientationCB_                        = new JComboBox(getEntries());
    private ScalePanel scalePanel_                                   = new ScalePanel();
    private JCheckBox useNormalCB_                          = new JCheckBox("Normal Vec.");
    private JCheckBox alignLinePlotCB_                      = new JCheckBox("Def. Line Plot");
    private ActorCheckBox visibleACB_;
    
    public LineElementResultsPanel(LineElementsPipeline lep)
    {
        super(lep);
        initialize();
    }

    public LineElementResultsPanel(String label, LineElementsPipeline lep)
    {
        super(label, ElementResultsPanelBase.DataType.SCALAR, lep);
        initialize();
    }
    
    private LineElementsPipeline getCastedPipeline()
    {
        return (LineElementsPipeline)getPipeline();
    }
    
    // Builds one entry per O_ constant declared in LinePlotFilter
    private OrientationEntry[] getEntries()
    {
        Field fields[] = LinePlotFilter.class.getDeclaredFields();
        List<OrientationEntry> entries = new LinkedList<OrientationEntry>();
        
        for(int i=0; i<fields.length; ++i) {
            Field f = fields[i];
            String fname = f.getName();
            // A static int field named O_ABC becomes an entry labelled ABC that carries the
            // field's value. If a field is not static, not an int or not accessible, getInt
            // throws, and the exception is printed and that field is skipped.
            if (fname.startsWith("O_")) {
                try {
                    int v = f.getInt(null);
                    String label = fname.replaceFirst("O_", "");
                    entries.add(new OrientationEntry(label, v));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Entries follow the order that getDeclaredFields returns, and reflection does not promise
        // that this is the order of declaration.
        return entries.toArray(new OrientationEntry[entries.size()]);
    }
    
    private void initAction()
    {
        // There must be at least three entries, or setSelectedIndex throws. The third entry is
        // applied before the listener exists, so startup sets the orientation without a render.
        orientationCB_.setSelectedIndex(2);
        ((OrientationEntry)orientationCB_.getSelectedItem()).apply();
        orientationCB_.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                ((OrientationEntry)orientationCB_.getSelectedItem()).apply();
                getCastedPipeline().render();
            } });
        // The same adapter is registered below for both action and change events on the scale
        // field. Either kind of event pushes the value to the pipeline and redraws.
        NumberTextFieldListenerAdapter ntfla = new NumberTextFieldListenerAdapter() {
            @Override
            protected void apply()
            {
                getCastedPipeline().setLinePlotScale(
                        scalePanel_.doubleTextField_.getDoubleValue());
                getCastedPipeline().render();
            }
        };
        
        useNormalCB_.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                getCastedPipeline().setUseNormal(useNormalCB_.isSelected());
                getCastedPipeline().render();
            }} );
        
        alignLinePlotCB_.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                getCastedPipeline().setLinePlotAlongDeformed(
                        alignLinePlotCB_.isSelected());
                getCastedPipeline().render();
            }});
        
        // Fills the field from the pipeline's current scale before the adapter is attached.
        scalePanel_.doubleTextField_.setDoubleValue(getCastedPipeline().getLinePlotScale());
        scalePanel_.doubleTextField_.addActionListener(ntfla);
        scalePanel_.doubleTextField_.addChangeListener(ntfla);
        scalePanel_.doubleTextField_.setDoubleValue(getCastedPipeline().getLinePlotScale());
    }

    private void initialize()
    {
        initLayout();
        initAction();
        update();
    }
    
    private void initLayout()
    {
        // Actor managers are looked up by these exact names. The Visible box is built over the
        // plot, its outlines and the scalar bar together.
        ActorManager lpAM = getCastedPipeline().getActorManager("Line Plot");
        ActorManager lpOutlinesAM = getCastedPipeline().getActorManager("Line Plot Outlines");
        ActorManager lpScalarBarAM = getCastedPipeline().getActorManager("Scalar Bar");
        ActorManager lpMML = getCastedPipeline().getActorManager("Min/Max Labels");
        ActorManager lpMMP = getCastedPipeline().getActorManager("Min/Max Points");
        visibleACB_ = new ActorCheckBox("Visible", getCastedPipeline(), lpAM, lpOutlinesAM, lpScalarBarAM);
        minMaxACB_ = new ActorCheckBox("Min/Max", getCastedPipeline(), lpMML, lpMMP);
        // The checkboxes start from the pipeline's current settings, so the panel opens matching
        // the pipeline.
        useNormalCB_.setSelected(getCastedPipeline().isUseNormal());
        useNormalCB_.setToolTipText("Use orient using normal vector");
        alignLinePlotCB_.setSelected( getCastedPipeline().isLinePlotAlongDeformed() );
        add(new JLabel("Orientation:"));
        add(orientationCB_);
        add( visibleACB_);
        add( minMaxACB_); 
        add(alignLinePlotCB_);
        add(useNormalCB_);
        add(scalePanel_);
    }
}

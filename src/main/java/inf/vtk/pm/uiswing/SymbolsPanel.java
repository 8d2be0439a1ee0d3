/*
 * Builds a titled box of symbol controls for a SymbolsPipeline: a Constraints actor checkbox,
 * Forces and Loads actor checkboxes side by side, and a symbol scale field. The scale starts at
 * 1.0 in both the pipeline and the field, and each edit pushes the new scale and re-renders. A
 * mouse listener on the Forces and Loads boxes switches symbol modes or turns the displacement
 * scale on and off. The value it turns back on comes from a replaceable ScaleProvider.
 */
package inf.vtk.pm.uiswing;

import fem.gui.NumberTextFieldListenerAdapter;

import inf.swing.DoubleTextField;
import inf.vtk.algorithms.DirectionSymbolsFilter;
import inf.vtk.pm.ActorManager;
import inf.vtk.pm.SymbolsPipeline;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

//Wyswietlanie symboli i zarzadzanie nimi
public class SymbolsPanel extends LeftBox implements PropertyChangeListener
{
    private static final long serialVersionUID = 1L;

    private static final double INITIAL_SCALE = 1.;
    
    // Middle or right click toggles symbol modes; with shift it toggles the displacement scale
    private final class MyMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e)
        {   
            if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0 ||
                    (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                if (e.isShiftDown()) {
                    double scale = symbolsPipeline_.getDisplacementScale();
                    // An exact zero works as the off state. From zero, the provider's scale is
                    // restored; from any other value, the scale drops to zero. For example, at 2.5
                    // a shift-click sets 0.0, and the next shift-click sets the provider's value.
                    if (scale == 0.0) {
                        symbolsPipeline_.setDisplacementScale(scaleProvider_.getScale());
                    }
                    else {
                        symbolsPipeline_.setDisplacementScale(0.0);
                    }
                    symbolsPipeline_.render();
                }
                else {
                    // Each plain click toggles the distributed-load and point symbol modes
                    // together.
                    symbolsPipeline_.setDistributedSymbolsMode(
                            DirectionSymbolsFilter.Mode.toggle(symbolsPipeline_.getDistributedLoadSymbolsMode()));
                    symbolsPipeline_.setPointSymbolsMode(
                            DirectionSymbolsFilter.Mode.toggle(symbolsPipeline_.getPointSymbolsMode()));
                    symbolsPipeline_.render();
                }
            }
        }
    }
    
    /**
     * Supplies the displacement scale that a shift-click restores on the Forces or Loads box.
     */
    public interface ScaleProvider
    {
        double getScale();
    }
    
    private ScalePanel scalePanel_ = new ScalePanel();
    private ActorCheckBox forcesACB_;
    private ActorCheckBox loadsACB_;
    /**
     * Returns 0.0 until setScaleProvider replaces it, so until then a shift-click from zero leaves
     * the scale at zero.
     */
    private ScaleProvider scaleProvider_ = new ScaleProvider() {
        @Override
        public double getScale() {
            return 0.0;
        } };
        
    private SymbolsPipeline symbolsPipeline_;
    
    public SymbolsPanel(String label, SymbolsPipeline sp)
    {
        super(label);
        initialize(sp);
    }
    
    public SymbolsPanel(SymbolsPipeline sp)
    {
        super("Symbols");
        initialize(sp);
    }
    
      
    private void initAction()
    {
        MyMouseListener mml = new MyMouseListener();
        // Only Forces and Loads get this listener; the Constraints box does not.
        forcesACB_.addMouseListener(mml);
        loadsACB_.addMouseListener(mml);
    }

    private void initialize(SymbolsPipeline sp)
    {
        sp.addPropertyChangeListener(this);
        
        symbolsPipeline_ = sp;
        // Gives the pipeline the same value the scale field receives, so both start at 1.0.
        symbolsPipeline_.setScale(INITIAL_SCALE);
        
        initScalePanel();        
        // initLayout must run before initAction, because initAction attaches listeners to the
        // checkboxes that initLayout creates.
        initLayout();
        initAction();

    }

    private void initLayout()
    {
        ActorManager am1 = symbolsPipeline_.getActorManager("trans bcs");
        ActorManager am2 = symbolsPipeline_.getActorManager("rot bcs");
        ActorManager am3 = symbolsPipeline_.getActorManager("forces");
        ActorManager am4 = symbolsPipeline_.getActorManager("moments");
        ActorManager am5 = symbolsPipeline_.getActorManager("distributed loads");
        
        forcesACB_ = new ActorCheckBox("Forces", symbolsPipeline_, am3, am4);
        loadsACB_ = new ActorCheckBox("Loads", symbolsPipeline_, am5);
        // This nested panel puts Forces and Loads on one row inside the vertical box.
        JPanel p = new JPanel(new BorderLayout());
        p.add(forcesACB_, BorderLayout.WEST);
        p.add(loadsACB_, BorderLayout.CENTER);
        add(new ActorCheckBox("Constraints", symbolsPipeline_, am1, am2));
        add(p);
        add(scalePanel_);
    }

    private void initScalePanel()
    {
        final DoubleTextField dtf = scalePanel_.doubleTextField_;
        final NumberTextFieldListenerAdapter ntfla = 
            new NumberTextFieldListenerAdapter() {
                @Override
                protected void apply()
                {
                    double dsf = dtf.getDoubleValue();
                    symbolsPipeline_.setScale(dsf);
                    symbolsPipeline_.render();
                }};
        dtf.setDoubleValue(INITIAL_SCALE);
        dtf.addActionListener(ntfla);
        dtf.addChangeListener(ntfla);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
    }
    
    public void setScaleProvider(ScaleProvider scaleProvider)
    {
        scaleProvider_ = scaleProvider;
    }
    
}

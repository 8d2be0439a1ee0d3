package inf.vtk.pm.uiswing;

import inf.timer.swing.SwingUtil;
import inf.vtk.pm.ElementsDP;
import inf.vtk.pm.ElementsPipeline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Panel for choosing scalar or vector element data.
 */
public abstract class ElementResultsPanelBase extends LeftBox implements
        PropertyChangeListener
{
    private static final long serialVersionUID = 1L;

    public enum DataType
    {
        SCALAR, VECTOR;
    }

    private final DataType dataType;

    /**
     * Flag indicating that the pipeline is currently in an update procedure and
     * therefore the selected index of the combobox is not changed by the user.
     */
    private boolean updating = false;

    private ElementsPipeline pipeline;

    private final JComboBox dataNamesComboBox = new JComboBox();

    /**
     * Unlabelled panel for scalar data.
     */
    public ElementResultsPanelBase (ElementsPipeline p)
    {
        this(null, DataType.SCALAR, p);
    }

    public ElementResultsPanelBase (String label, DataType dt, ElementsPipeline p)
    {
        super(label);
        dataType = dt;
        initialize(p);
    }

    /**
     * Apply user input to the element pipeline.
     */
    private void apply ()
    {
        // Skips selection events caused by refilling the combo box, which would otherwise write
        // back to the provider and re-render.
        if (!updating) {
            String dn = (String)dataNamesComboBox.getSelectedItem();
            setDataName(dn);
            pipeline.render();
        }
    }

    private String getDataName ()
    {
        ElementsDP dp = pipeline.getCastedDataProvider();
        switch (dataType) {
            case SCALAR:
                return dp.getScalarDataName();
            case VECTOR:
                return dp.getVectorDataName();
            default:
                // Reached only if a DataType constant is added without a matching case here.
                throw new Error();
        }
    }

    protected ElementsPipeline getPipeline ()
    {
        return pipeline;
    }

    private List<String> getProvidedDataNames ()
    {
        ElementsDP dp = pipeline.getCastedDataProvider();
        switch (dataType) {
            case SCALAR:
                return dp.getProvidedScalarData();
            case VECTOR:
                return dp.getProvidedVectorData();
            default:
                throw new Error();
        }
    }

    /**
     * Initialisiert Verhalten bei Betätigen der Combobox des Panels.
     */
    private void initAction ()
    {
        dataNamesComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                apply();
            }
        });
    }

    /**
     * (Re)initializes the panel.
     */
    private void initialize (ElementsPipeline p)
    {
        // Check input.
        if (p == null) {
            // Fails at construction instead of at the first listener callback.
            throw new NullPointerException();
        }
        // Save reference.
        pipeline = p;
        // Register listener.
        pipeline.addPropertyChangeListener(this);
        // Init components.
        initAction();
        initLayout();
        // Initial update
        updateResultItemCB();
    }

    /**
     * Initialisiert das Layout des Panels.
     */
    private void initLayout ()
    {
        add(dataNamesComboBox);
    }

    @Override
    public void propertyChange (PropertyChangeEvent e)
    {
        // updateResultItemCB clears the flag itself, so this reset only matters if update() is the
        // last step.
        updating = true;
        update();
        updateResultItemCB();
        updating = false;
    }

    private boolean providesData ()
    {
        ElementsDP dp = pipeline.getCastedDataProvider();
        switch (dataType) {
            case SCALAR:
                return dp.providesScalarElementData();
            case VECTOR:
                return dp.providesVectorElementData();
            default:
                throw new Error();
        }
    }

    /**
     * Setzt den Namen der anzuzeigenden Daten. Bei null passiert nichts.
     * 
     * @param dn
     *            Name der Daten, die gezeichnet werden sollen.
     */
    public void setDataName (String dn)
    {
        // An empty combo box yields a null selection, which leaves the provider unchanged.
        if (dn != null) {
            ElementsDP dp = pipeline.getCastedDataProvider();
            // No default branch: an unhandled type is silently ignored here, unlike the getters.
            switch (dataType) {
                case SCALAR:
                    dp.setScalarDataName(dn);
                    break;
                case VECTOR:
                    dp.setVectorDataName(dn);
                    break;
            }
        }
    }

    /**
     * Aktiviert oder deaktiviert das Panel, je nachdem ob Daten bereitgestellt
     * werden.
     */
    protected void update ()
    {
        // Enables or disables the whole panel, including the combo box.
        SwingUtil.setEnabled(providesData(), this);
    }

    /**
     * Sets the combo box content.
     */
    private void updateResultItemCB ()
    {
        DefaultComboBoxModel cbm =
                new DefaultComboBoxModel(getProvidedDataNames().toArray());
        String dataName = getDataName();
        // setModel and setSelectedItem fire action events, and this flag keeps apply() from
        // treating them as user input.
        updating = true;
        dataNamesComboBox.setModel(cbm);
        dataNamesComboBox.setSelectedItem(dataName);
        updating = false;
    }
}

/*
 * Panel with an optional titled border that stacks the components added to it from top to bottom,
 * in an inner vertical Box pinned to the top edge.
 */
package inf.vtk.pm.uiswing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class LeftBox extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final Box box_;
    
    protected LeftBox()
    {
        this(null);
    }

    public LeftBox(String label)
    {
        box_ = new Box(BoxLayout.PAGE_AXIS);
        if (label != null) {
            setBorder(BorderFactory.createTitledBorder(label));
        }
        setLayout(new BorderLayout());
        add(box_, BorderLayout.NORTH);
    }

    /**
     * c must be a JComponent or the cast throws ClassCastException. Only this one-argument add is
     * sent to the box, which is why the constructor's two-argument add places box_ in the panel
     * itself.
     */
    @Override
    public Component add(Component c)
    {   
        ((JComponent)c).setAlignmentX(-1.0F);
        return box_.add(c);
    }

}

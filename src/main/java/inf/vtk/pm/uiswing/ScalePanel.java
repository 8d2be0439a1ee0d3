/*
 * Pairs a Scale label with a five-column number field that other panels in this package read and
 * attach their own listeners to.
 */
package inf.vtk.pm.uiswing;

import inf.swing.DoubleTextField;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

//A little something used in few places
class ScalePanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Package-private so that panels in this package can use it directly.
     */
    DoubleTextField doubleTextField_ = new DoubleTextField();
    
    ScalePanel()
    {
        setLayout(new BorderLayout(15,15));
        add(new JLabel("Scale"), BorderLayout.WEST);
        add(doubleTextField_, BorderLayout.CENTER);
        doubleTextField_.setColumns(5);
    }
}

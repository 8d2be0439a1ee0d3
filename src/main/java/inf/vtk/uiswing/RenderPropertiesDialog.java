/*
 * Edits rendering properties of a vtkPanel: background and ambient colors, the
 * resolve-coincident-topology mode held in the VTKConfiguration singleton, and the render window's
 * multisample count. Color panel events only store the chosen color in a field. apply() then
 * pushes the stored colors, the topology mode and the sample count, and re-renders. Changing the
 * topology combo only marks each actor's mapper modified; the new mode is written to
 * VTKConfiguration when Apply runs. Info shows the render window's capability report in a text
 * viewer.
 */
package inf.vtk.uiswing;

import inf.swing.IntTextField;
import inf.swing.JIntegerComboBox;
import inf.swing.JTextViewer;
import inf.timer.swing.SwingUtil;
import inf.vtk.VTKConfiguration;
import inf.vtk.VTKConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import vtk.vtkActor;
import vtk.vtkActorCollection;
import vtk.vtkMapper;
import vtk.vtkPanel;

public class RenderPropertiesDialog extends JDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * Places the label above its component. The component sits in West, so it keeps its preferred
     * width instead of stretching across the panel.
     */
    class LabeledEntry extends JPanel
    {
        private static final long serialVersionUID = 1L;

        LabeledEntry(String label, Component comp)
        {
            super(new BorderLayout(2, 2));
            add(new JLabel(label), "North");
            add(comp, "West");
        }
    }

    /**
     * Stays null until the user picks a color; apply() skips a null color, so an untouched
     * renderer color is left as it is.
     */
    double[] ambientColor_;
    JColorPanel ambientCP_;

    JButton applyB_ = new JButton("Apply");
    double[] backgroundColor_;
    JColorPanel backgroundCP_;
    JButton closeB_ = new JButton("Close");
    JButton capB_ = new JButton("Info...");
    vtkPanel panel_;
    JIntegerComboBox rctCoBo_ = new JIntegerComboBox();
    IntTextField aaTF_ = new IntTextField();

    public RenderPropertiesDialog(Frame owner, String title, boolean modal,
            vtkPanel panel)
    {
        super(owner, title, modal);
        panel_ = panel;

        // Both color panels start from the renderer's current colors.
        backgroundCP_ = new JColorPanel("Background", panel.GetRenderer().GetBackground());
        ambientCP_ = new JColorPanel("Ambient Light", panel.GetRenderer().GetAmbient());

        // The combo maps labels to mapper resolve constants. Its selection comes from the global
        // configuration, not from the panel.
        rctCoBo_.addValueItem("Off", VTKConstants.vtkMapper.RESOLVE_OFF);
        rctCoBo_.addValueItem("Polygon Offset", VTKConstants.vtkMapper.RESOLVE_POLYGON_OFFSET);
        rctCoBo_.addValueItem("Shift Z-Buffer", VTKConstants.vtkMapper.RESOLVE_SHIFT_ZBUFFER);
        rctCoBo_.setSelectedValue(VTKConfiguration.getInstance()
                .getResolveCoincidentTopology());

        // The field starts at the render window's current multisample count and is limited to
        // 0..10 in steps of 1.
        aaTF_.setIntValue(panel_.GetRenderWindow().GetMultiSamples());
        aaTF_.setRange(0, 10);
        aaTF_.setIncrement(1);
        aaTF_.setColumns(5);

        // pack() runs after both layout and listeners are set up, so the dialog is sized to all
        // its components.
        initLayout();
        initAction();
        pack();
    }

    void apply()
    {
        // Writes to the shared VTKConfiguration singleton rather than to this panel's renderer.
        VTKConfiguration.getInstance().setResolveCoincidentTopology(
                rctCoBo_.getSelectedValue());

        if (backgroundColor_ != null)
            panel_.GetRenderer().SetBackground(backgroundColor_);
        if (ambientColor_ != null)
            panel_.GetRenderer().SetAmbient(ambientColor_);

        // The sample count is written on every apply, even if it was not changed.
        panel_.GetRenderWindow().SetMultiSamples(aaTF_.getIntValue());

        // Re-renders so all the applied changes show at once.
        panel_.Render();
    }

    void close()
    {
        // Disposes without applying, so edits made since the last Apply are discarded.
        dispose();
    }

    private void initAction()
    {
        ActionListener applyAL = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                apply();
            }
        };
        applyB_.addActionListener(applyAL);
        // Pressing Enter in the field applies every setting, not only the sample count.
        aaTF_.addActionListener(applyAL);

        ActionListener rctL = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Walks the actors by count after InitTraversal, skipping null actors and mappers.
                // Modified() bumps each mapper's timestamp so the next render rebuilds it.
                vtkActorCollection ac = panel_.GetRenderer().GetActors();

                ac.InitTraversal();
                for (int i = 0; i < ac.GetNumberOfItems(); i++)
                {
                    vtkActor actor = ac.GetNextActor();
                    if (actor == null)
                        continue;
                    vtkMapper mapper = actor.GetMapper();
                    if (mapper == null)
                        continue;
                    mapper.Modified();
                }
            }
        };
        rctCoBo_.addActionListener(rctL);

        closeB_.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                close();
            }
        });

        // Only stores the color; it reaches the renderer when apply() runs.
        backgroundCP_.setActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                backgroundColor_ = backgroundCP_.getColor();
            }
        });

        ambientCP_.setActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ambientColor_ = ambientCP_.getColor();
            }
        });

        capB_.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Opens a new viewer on each click, holding the current capability report.
                new JTextViewer(panel_.GetRenderWindow().ReportCapabilities())
                        .setVisible(true);
            }
        });
    }

    private void initLayout()
    {
        Container cont = getContentPane();
        cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));
        SwingUtil.makeBorder(this);

        JPanel colorPanel = new JPanel(new GridLayout(0, 1, 2, 2));
        colorPanel.setBorder(BorderFactory.createTitledBorder("Colors"));
        cont.add(colorPanel);
        colorPanel.add(backgroundCP_);
        colorPanel.add(ambientCP_);

        JPanel settingsPanel = new JPanel(new BorderLayout());
        Box settingsBox = new Box(BoxLayout.Y_AXIS);
        cont.add(settingsPanel);
        settingsPanel.add(settingsBox, "Center");
        settingsBox.setBorder(BorderFactory.createTitledBorder("Settings"));
        settingsBox.add(new LabeledEntry("Resolve Coincident Topology:", rctCoBo_));
        settingsBox.add(Box.createVerticalStrut(8));
        settingsBox.add(new LabeledEntry("Anti Alias Frames:", aaTF_));
        settingsBox.add(Box.createVerticalStrut(8));

        cont.add(Box.createVerticalStrut(5));
        cont.add(new JSeparator());
        cont.add(Box.createVerticalStrut(5));

        JPanel bottomPanel = new JPanel(new BorderLayout());
        // GridLayout(1, 0) puts the buttons in one row at equal width; East pins the row to the
        // right edge.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 2, 2));

        bottomPanel.add(buttonPanel, "East");
        cont.add(bottomPanel);

        buttonPanel.add(capB_);

        buttonPanel.add(applyB_);
        buttonPanel.add(closeB_);
    }
}

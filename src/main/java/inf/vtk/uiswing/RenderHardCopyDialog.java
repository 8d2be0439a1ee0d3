/*
 * Lets the user edit how an AutomaticHardCopy saves rendered images: output directory, basename,
 * magnification, and whether automatic dumping is on. The constructor copies the current settings
 * into the widgets, then wires the listeners and builds the layout. Any action on a control
 * disables Close and enables Apply. apply() then writes all four values back and restores the
 * buttons, so Close stays disabled while edits are pending. Reset Counter acts on the
 * AutomaticHardCopy at once, without waiting for Apply. closeB_, applyB_ and cont_ are inherited
 * from DialogBase.
 */
package inf.vtk.uiswing;

import inf.swing.JIntegerComboBox;
import inf.vtk.AutomaticHardCopy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog for setting options to automatically save rendered images to file.
 * 
 */
public class RenderHardCopyDialog extends DialogBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Static, so it is shared by every instance and the chooser reopens in the last directory
     * picked in any of these dialogs; while null, the first chooser opens in the working
     * directory.
     */
    private static File lastDir_ = null;

    private JCheckBox activeCB_ = new JCheckBox("Active");

    private JTextField basenambeTF_ = new JTextField();

    private JButton chooseDirectoryB_ = new JButton("Choose...");

    private JTextField directoryTF_ = new JTextField(30);

    private JIntegerComboBox magCB_ = new JIntegerComboBox();

    private AutomaticHardCopy automaticHardCopy_;

    private JButton resetCounterB_ = new JButton("Reset Counter");

    public RenderHardCopyDialog(AutomaticHardCopy rhc, Frame owner, String title,
            boolean modal)
    {
        super(owner, title, modal);

        // Offers magnifications 1 through 5, each labelled with its own number as text.
        for (int i = 1; i < 6; i++)
            magCB_.addValueItem("" + i, i);
        magCB_.setSelectedValue(rhc.getMagnification());

        activeCB_.setSelected(rhc.isAutoDump());

        // The null checks leave a field empty when the AutomaticHardCopy has no directory or
        // basename yet.
        if (rhc.getDirectory() != null)
            directoryTF_.setText(rhc.getDirectory().getPath());

        if (rhc.getBasename() != null)
            basenambeTF_.setText(rhc.getBasename());

        automaticHardCopy_ = rhc;
        initAction();
        initLayout();
    }

    @Override
    protected void apply()
    {
        // The directory is taken verbatim from the text field, so a typed path gets no
        // write-permission check; only a directory picked in the chooser is checked.
        automaticHardCopy_.setDirectory(new File(directoryTF_.getText()));
        automaticHardCopy_.setBasename(basenambeTF_.getText());
        automaticHardCopy_.setMagnification(magCB_.getSelectedValue());
        automaticHardCopy_.setAutoDump(activeCB_.isSelected());

        closeB_.setEnabled(true);
        applyB_.setEnabled(false);
    }

    private void initAction()
    {
        // Shared "dirty" listener. For the text fields it fires only on Enter, so typing without
        // pressing Enter does not enable Apply. On chooseDirectoryB_ it fires on every click, even
        // if the chooser is then cancelled.
        ActionListener al = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeB_.setEnabled(false);
                applyB_.setEnabled(true);
            }
        };
        activeCB_.addActionListener(al);
        basenambeTF_.addActionListener(al);
        chooseDirectoryB_.addActionListener(al);
        directoryTF_.addActionListener(al);
        magCB_.addActionListener(al);

        chooseDirectoryB_.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (lastDir_ == null)
                    lastDir_ = new File(System.getProperty("user.dir"));
                JFileChooser chooser = new JFileChooser(lastDir_);
                chooser.setDialogTitle("Choose a Directory for Hard Copies");
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = chooser.showOpenDialog(RenderHardCopyDialog.this);
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    File file = chooser.getSelectedFile();
                    // An unwritable directory is rejected with an error message, leaving both the
                    // field and lastDir_ unchanged.
                    if (!file.canWrite())
                    {
                        JOptionPane.showMessageDialog(RenderHardCopyDialog.this,
                                "No write permission", "Error",
                                JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        directoryTF_.setText(file.toString());
                        lastDir_ = file;
                    }
                }
            }
        });

        // Resets immediately on the AutomaticHardCopy; no Apply is involved.
        resetCounterB_.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                automaticHardCopy_.resetCounter();
            }
        });
    }

    private void initLayout()
    {
        // Doubles the combo box's preferred width, making it wider than its default for one-digit
        // items.
        Dimension d = magCB_.getPreferredSize();
        d.width *= 2;
        magCB_.setPreferredSize(d);

        cont_.setLayout(new BorderLayout(5, 5));
        JPanel northPanel = new JPanel(new BorderLayout());
        Box optionsBox = new Box(BoxLayout.X_AXIS);

        JPanel centerPanel = new JPanel(new BorderLayout(5, 5));
        // Three single-column grids side by side keep the rows aligned: the directory row holds
        // label, field and Choose button; the basename row holds label, field and Reset Counter.
        JPanel labelColumn = new JPanel(new GridLayout(0, 1, 2, 2));
        JPanel fieldColumn = new JPanel(new GridLayout(0, 1, 2, 2));
        JPanel buttonColumn = new JPanel(new GridLayout(0, 1, 2, 2));

        cont_.add(northPanel, BorderLayout.NORTH);
        cont_.add(centerPanel, BorderLayout.CENTER);

        northPanel.add(optionsBox, BorderLayout.WEST);

        centerPanel.add(labelColumn, BorderLayout.WEST);
        centerPanel.add(fieldColumn, BorderLayout.CENTER);
        centerPanel.add(buttonColumn, BorderLayout.EAST);

        optionsBox.add(activeCB_);
        optionsBox.add(Box.createHorizontalStrut(5));
        optionsBox.add(new JLabel("Magnification:"));
        optionsBox.add(magCB_);
        optionsBox.add(Box.createHorizontalStrut(5));

        labelColumn.add(new JLabel("Directory:"));
        fieldColumn.add(directoryTF_);
        buttonColumn.add(chooseDirectoryB_);

        labelColumn.add(new JLabel("Basename:"));
        fieldColumn.add(basenambeTF_);
        buttonColumn.add(resetCounterB_);

        pack();
    }
}

/*
 * Provides a dialog frame whose content panel sits above a separator and an Apply/Close button
 * row. Subclasses fill cont_ and implement apply, which the Apply button calls.
 */
package inf.vtk.uiswing;

import inf.timer.swing.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Base class for dialogs.
 */
abstract class DialogBase extends JDialog {
  private static final long serialVersionUID = 1L;

  protected JButton applyB_ = new JButton("Apply");

  protected JButton closeB_ = new JButton("Close");

  protected JPanel cont_ = new JPanel();

  public DialogBase(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    initLayout();
    initAction();
    // pack runs inside this constructor, before any subclass constructor body, so components a
    // subclass adds to cont_ afterwards are not counted in this size.
    pack();
  }

  protected abstract void apply();

  /**
   * Disposes the window; being protected, it can be overridden to do more on Close.
   */
  protected void close() {
    dispose();
  }

  private void initAction() {
    applyB_.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        apply();
      }
    });

    closeB_.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        close();
      }
    });

  }

  private void initLayout() {
    Container cont = getContentPane();
    SwingUtil.makeBorder(this);

    cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));

    cont.add(cont_);

    cont.add(Box.createVerticalStrut(5));
    cont.add(new JSeparator());
    cont.add(Box.createVerticalStrut(5));

    JPanel southPanel = new JFixedHeightPanel(new BorderLayout());
    JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 2, 2));
    southPanel.add(buttonPanel, BorderLayout.EAST);

    cont.add(southPanel);

    // The empty label takes the first of three equal grid cells, leaving Apply and Close in the
    // right-hand two.
    buttonPanel.add(new JLabel("")); //NOI18N
    buttonPanel.add(applyB_);
    buttonPanel.add(closeB_);
  }
}

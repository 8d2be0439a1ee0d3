/*
 * Edits an x, y, z coordinate as three numeric text fields in a row. Events from any of the fields
 * are forwarded through one NumberSupport object. Listeners registered on the panel therefore hear
 * about edits to all three fields without knowing which one changed.
 */
package inf.vtk.uiswing;

import inf.swing.DoubleTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * UI for coordinate.
 */
class CoordinatePanel extends JPanel {
  
  private static final long serialVersionUID = 1L;

  private DoubleTextField[] doubleTextFields_ = { new DoubleTextField(),
      new DoubleTextField(), new DoubleTextField() };

  NumberSupport numberSupport_ = new NumberSupport(this);

  /**
   * c must hold at least three values, of which only the first three are read, and w sets each
   * field's column width; for example {1, 2, 3} with w = 6 shows x 1, y 2, z 3 in six-column
   * fields.
   */
  public CoordinatePanel(final double[] c, final int w) {
    for (int i = 0; i < 3; i++) {
      doubleTextFields_[i].setDoubleValue(c[i]);
      doubleTextFields_[i].setColumns(w);
    }
    initLayout();
    initAction();
  }

  public CoordinatePanel(final int w) {
    this(new double[] { 0, 0, 0 }, w);
  }

  public void addActionListener(final ActionListener l) {
    numberSupport_.addActionListener(l);
  }

  public void addChangeListener(final ChangeListener l) {
    numberSupport_.addChangeListener(l);
  }

  /**
   * @return the coordinate.
   */
  public double[] getCoordinate() {
    // Reads the fields afresh and returns a new array on each call, so callers may change it
    // without affecting the panel.
    return new double[] { doubleTextFields_[0].getDoubleValue(),
        doubleTextFields_[1].getDoubleValue(),
        doubleTextFields_[2].getDoubleValue() };
  }

  private void initAction() {
    // The same two forwarders are shared by all three fields; each one just re-fires through
    // numberSupport_.
    ChangeListener cl = new ChangeListener() {
      public void stateChanged(final ChangeEvent e) {
        numberSupport_.fireChangeEvent();
      }
    };

    ActionListener al = new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        numberSupport_.fireActionEvent();
      }
    };

    for (int i = 0; i < doubleTextFields_.length; i++) {
      doubleTextFields_[i].addChangeListener(cl);
      doubleTextFields_[i].addActionListener(al);
    }
  }

  private void initLayout() {
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    add(new JLabel("x")); //NOI18N
    add(doubleTextFields_[0]);
    add(new JLabel(" y")); //NOI18N
    add(doubleTextFields_[1]);
    add(new JLabel(" z")); //NOI18N
    add(doubleTextFields_[2]);
  }

  public void removeActionListener(final ActionListener l) {
    numberSupport_.removeActionListener(l);
  }

  public void removeChangeListener(final ChangeListener l) {
    numberSupport_.removeChangeListener(l);
  }

  public void setCoordinate(final double[] c) {
    for (int i = 0; i < 3; i++) {
      doubleTextFields_[i].setDoubleValue(c[i]);
    }
  }
}

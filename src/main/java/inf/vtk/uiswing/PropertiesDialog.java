/*
 * Shows a PropertiesPanel in a non-modal dialog with Apply and Close buttons underneath. The two
 * constructors differ only in their owner and share init, which builds the panel before the layout
 * adds it and packs last so the size fits the content. Apply calls the panel's apply with
 * rendering; this is how a new color reaches the property, since choosing a color only stores it
 * in the panel.
 */
package inf.vtk.uiswing;

import inf.timer.swing.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import vtk.vtkPanel;
import vtk.vtkProperty;

public class PropertiesDialog extends JDialog{
	private static final long serialVersionUID = 1L;

	private JButton applyB_ = new JButton("Apply");

	private JButton closeB_ = new JButton("Close");
	
	private PropertiesPanel editPropertiesPanel_;

	public PropertiesDialog(Frame frame, String title, vtkProperty prop,
			vtkPanel p) {
		super(frame, title, false);
		init(prop, p);
	}

	public PropertiesDialog(JDialog dialog, String title, vtkProperty prop,
			vtkPanel p) {
		super(dialog, title, false);
		init(prop, p);
	}

	void close(){
		setVisible(false);
		// Hiding and then disposing releases the dialog's native resources; the property keeps
		// whatever was last applied.
		dispose();
	}

	private void init(vtkProperty prop, vtkPanel p) {
		editPropertiesPanel_ = new PropertiesPanel(prop, p);
		initLayout();
		initAction();
		pack();
	}

	private void initAction() {
		applyB_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				editPropertiesPanel_.apply(true);
			}
		});
		closeB_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
	}

	private void initLayout() {
		JComponent c = (JComponent) getContentPane();
		c.setLayout(new BorderLayout(5, 5));
		SwingUtil.makeBorder(this);
		c.add(editPropertiesPanel_, BorderLayout.NORTH);
		c.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.CENTER);
		JPanel p0 = new JPanel(new BorderLayout());
		JPanel p1 = new JPanel(new GridLayout(1, 0, 2, 2));
		p0.add(p1, BorderLayout.EAST);
		c.add(p0, BorderLayout.SOUTH);

		p1.add(applyB_);
		p1.add(closeB_);

	}

}

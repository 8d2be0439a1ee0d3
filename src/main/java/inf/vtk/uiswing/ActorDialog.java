/*
 * Wraps an actor-editing panel in a dialog with Apply and Close buttons. Either constructor builds
 * the panel for the given actor and render panel, then lays out the dialog, wires the buttons and
 * packs the window. Apply pushes all edits to the actor at once and re-renders.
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

import vtk.vtkActor;
import vtk.vtkPanel;

/**
 * Dialog for editing the properties of a VTK actor.
 */
public class ActorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JButton applyB_ = new JButton("Apply");

	private JButton closeB_ = new JButton("Close");

	ActorPanel editActorPanel_;

	public ActorDialog(final Frame parentDialog, final String title,
			final boolean modal, final vtkActor actor, final vtkPanel panel) {
		super(parentDialog, title, modal);
		init(actor, panel);
	}

	/**
	 * This dialog-owned variant is always non-modal.
	 */
	public ActorDialog(final JDialog parentDialog, final String title,
			final vtkActor actor, final vtkPanel p) {
		super(parentDialog, title, false);
		init(actor, p);
	}

	/**
	 * Hides the dialog and then disposes it, releasing its native window resources.
	 */
	void close() {
		setVisible(false);
		dispose();
	}

	/**
	 * @return the editActorPanel_
	 */
	public ActorPanel getEditActorPanel() {
		return editActorPanel_;
	}

	private void init(final vtkActor actor, final vtkPanel panel) {
		editActorPanel_ = new ActorPanel(actor, panel);
		initLayout();
		initAction();
		// Pack comes last so the window size fits the panel and buttons already added.
		pack();
	}

	private void initAction() {
		applyB_.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Passing true makes the panel render once after all its sub-panels have applied.
				editActorPanel_.apply(true);
			}
		});

		closeB_.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				close();
			}
		});

	}

	private void initLayout() {
		JComponent c = (JComponent) getContentPane();
		c.setLayout(new BorderLayout(5, 5));
		SwingUtil.makeBorder(this);

		c.add(editActorPanel_, BorderLayout.NORTH);
		c.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.CENTER);

		final JPanel southPanel = new JPanel(new BorderLayout());
		// One row and zero columns put the buttons side by side in equal-width cells; the east
		// slot of southPanel pushes them to the right edge.
		final JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 2, 2));
		southPanel.add(buttonPanel, BorderLayout.EAST);

		c.add(southPanel, BorderLayout.SOUTH);

		buttonPanel.add(applyB_);
		buttonPanel.add(closeB_);

	}

}

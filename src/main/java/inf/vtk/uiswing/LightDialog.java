/*
 * Dialog that lists the lights of a vtkPanel's renderer as "Light 1", "Light 2" and so on, and
 * edits the selected light in an embedded LightPanel. Selecting a list entry hands its light to
 * the LightPanel. The Add and Remove buttons change the renderer's set of lights, rebuild the list
 * through update and re-render. apply delegates to the LightPanel, and the content is placed in
 * cont_ from DialogBase.
 */
package inf.vtk.uiswing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vtk.vtkLight;
import vtk.vtkLightCollection;
import vtk.vtkPanel;

public class LightDialog extends DialogBase {
	private static final long serialVersionUID = 1L;

	vtkPanel panel_;

	/**
	 * List item that pairs a light with its display label; toString gives the text the JList
	 * shows.
	 */
	class LightListEntry {
		vtkLight light_;

		String name_;

		public LightListEntry(vtkLight light, String name) {
			light_ = light;
			name_ = name;
		}

		public String toString() {
			return name_;
		}
	}

	JList lightL_ = new JList();

	JButton addLightB_ = new JButton("Add");

	JButton removeLightB_ = new JButton("Remove");

	LightPanel lightPanel_;

	public LightDialog(Frame owner, boolean modal, vtkPanel panel) {
		super(owner, "Lights", modal);
		panel_ = panel;
		lightPanel_ = new LightPanel(panel_);
		initLayout();
		initAction();
		update();
		pack();
	}

	protected void apply() {
		lightPanel_.apply();
	}

	void initAction() {
		lightL_.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				LightListEntry entry = (LightListEntry) lightL_.getSelectedValue();
				// A null selection reaches the property panel as setLight(null), which blanks and
				// disables it.
				if (entry != null) {
					lightPanel_.setLight(entry.light_);
				} else {
					lightPanel_.setLight(null);
				}
			}
		});

		addLightB_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The renderer creates the new light and then adds it to itself.
				panel_.GetRenderer().AddLight(panel_.GetRenderer().MakeLight());
				update();
				panel_.Render();
			}
		});

		removeLightB_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LightListEntry entry = (LightListEntry) lightL_.getSelectedValue();
				if (entry != null) {
					panel_.GetRenderer().RemoveLight(entry.light_);
					update();
					panel_.Render();
				}
			}
		});
	}

	void initLayout() {
		// The list is sized to fit text like "Light XXXXXXX" in width and ten text rows in height.
		int w = this.getFontMetrics(lightL_.getFont()).stringWidth(
				"Light XXXXXXX");
		int h = this.getFontMetrics(lightL_.getFont()).getHeight();
		JPanel p0 = new JPanel(new BorderLayout(5, 5));
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		JPanel p2 = new JPanel(new GridLayout(1, 0, 2, 2));
		JPanel p3 = new JPanel(new BorderLayout());
		lightL_.setBorder(BorderFactory.createLoweredBevelBorder());
		lightL_.setPreferredSize(new Dimension(w, 10 * h));
		cont_.setLayout(new BorderLayout(5, 5));
		cont_.add(p0, BorderLayout.WEST);
		cont_.add(p3, BorderLayout.CENTER);
		p0.add(lightL_, BorderLayout.CENTER);
		p0.add(p1, BorderLayout.SOUTH);
		p1.add(p2);
		p2.add(addLightB_);
		p2.add(removeLightB_);
		p3.setBorder(BorderFactory.createTitledBorder("Properties"));
		p3.add(lightPanel_, BorderLayout.NORTH);
	}

	/**
	 * Rebuilds the list from the renderer's current lights and keeps the selection near its old
	 * index, clamped to the new range. With nothing selected (index -1), the first light is
	 * chosen. If the third of three lights was selected and removed, index 2 becomes 1. Setting
	 * the selection fires the listener, so the LightPanel follows the new selection.
	 */
	void update() {
		int idx = lightL_.getSelectedIndex();
		List<LightListEntry> entries = new LinkedList<LightDialog.LightListEntry>();
		vtkLightCollection c = panel_.GetRenderer().GetLights();
		// The traversal must be reset before GetNextItem so that numbering starts with the first
		// light.
		c.InitTraversal();
		lightL_.removeAll();
		for (int i = 0; i < c.GetNumberOfItems(); i++) {
			vtkLight l = c.GetNextItem();
			entries.add(new LightListEntry(l, "Light " + (i + 1)));
		}
		lightL_.setListData(entries.toArray());
		if (entries.size() > 0) {
			int si = Math.min(Math.max(idx, 0), entries.size() - 1);
			lightL_.setSelectedIndex(si);
		}
	}
}

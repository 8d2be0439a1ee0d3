/*
 * Lets the user save a VTKCanvas rendering to an image file. The dialog collects a path, a format
 * and a magnification from 1 to 5. save checks and completes the path, then doSave renders the
 * canvas into the file with temporary settings and restores them afterwards. The format combo box
 * and imageFormat_ stay in step through the combo box listener, which also rewrites the extension
 * of any path already typed. When a second canvas for a scalar bar is set, it is saved next to the
 * main image under the same name with "-bar" added before the extension.
 */
package inf.vtk.uiswing;

import inf.text.Strings;
import inf.vtk.VTKCanvas;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import vtk.vtkActor;
import vtk.vtkActorCollection;

public class HardCopyDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private static class FormatEntry {
		int id;

		String name;

		public String toString() {
			return name;
		}
	}

	/**
	 * One entry per hard-copy format, stored at the index equal to its id, so formatEntries_[id]
	 * finds the entry for a format. Each entry shows its file extension as its label.
	 */
	private static FormatEntry[] formatEntries_ = createFormatEntries();

	private static FormatEntry[] createFormatEntries() {
		FormatEntry[] ret = new FormatEntry[VTKCanvas.HC_FORMAT_COUNT];
		for (int i = 0; i < ret.length; i++) {
			FormatEntry formatEntry = new FormatEntry();
			formatEntry.name = VTKCanvas.getFileExtension(i);
			formatEntry.id = i;
			ret[i] = formatEntry;
		}
		return ret;
	}

	/**
	 * Hard copies use off-screen rendering on every system except Mac OS X, as reported by the
	 * os.name property.
	 */
	public static boolean useOffscreenRendering() {
		return !System.getProperty("os.name").equals("Mac OS X");
	}

	private JButton chooseFileB_ = new JButton("Choose ...");

	private JButton closeButton = new JButton("Close");

	private JTextField fileTF_ = new JTextField(30);

	private JComboBox formatCoBo_ = new JComboBox(formatEntries_);

	/**
	 * Format id used when saving. It starts as PNG and afterwards follows the format combo box
	 * selection.
	 */
	private int imageFormat_ = VTKCanvas.HC_FORMAT_PNG;

	private File lastDir_;

	private JComboBox magnificationCoBo_ = new JComboBox();

	private VTKCanvas panel_;

	private JButton saveButton_ = new JButton("Save");

	private VTKCanvas scalarBarPanel_;

	private JCheckBox adjustLinewidthCB_;

	/**
	 * Whether doSave scales actor line widths by the magnification; the check box keeps this in
	 * step.
	 */
	private boolean adjustLinewidth_ = true;

	public HardCopyDialog(Frame owner, VTKCanvas panel) {
		this(owner, panel, null);
	}

	private HardCopyDialog(Frame owner, VTKCanvas panel, VTKCanvas scalarBarPanel) {
		super(owner, "Save image", false);
		panel_ = panel;
		scalarBarPanel_ = scalarBarPanel;
		initLayout();
		initAction();
		// Magnification choices 1 to 5, passed to HardCopy as the scale factor.
		for (int i = 0; i < 5; i++) {
			magnificationCoBo_.addItem(new Integer(i + 1));
		}
		// This runs after initAction, so selecting the entry fires the format listener. With the
		// file field still empty, that listener only sets imageFormat_.
		formatCoBo_.setSelectedItem(formatEntries_[imageFormat_]);
	}

	void chooseFile() {
		JFileChooser fc = new JFileChooser(lastDir_);
		int retVal = fc.showSaveDialog(this);
		lastDir_ = fc.getSelectedFile();
		if (retVal == JFileChooser.APPROVE_OPTION) {
			String f = fc.getSelectedFile().getAbsolutePath();
			fileTF_.setText(f);
		}
	}

	/**
	 * Renders panel into filename at the selected magnification. Line widths are multiplied by the
	 * magnification so lines keep their look in the enlarged image: width 2 at magnification 3
	 * becomes 6 during capture. The background is forced to white. The finally block restores the
	 * widths and background and renders again, so the on-screen view is restored even if HardCopy
	 * throws.
	 */
	private void doSave(VTKCanvas panel, String filename) {
		int mag = ((Integer) magnificationCoBo_.getSelectedItem())
				.intValue();
		double[] col = panel_.GetRenderer().GetBackground();
		vtkActorCollection collection = panel.GetRenderer().GetActors();
		int na = collection.GetNumberOfItems();
		// The arrays are filled only when line widths are adjusted, and the restore loop reads
		// them only under the same flag.
		vtkActor[] actors = new vtkActor[na];
		double[] lws = new double[na];
		if (adjustLinewidth_) {
			// InitTraversal must come first so that GetNextActor walks the collection from its
			// start.
			collection.InitTraversal();
			for (int i = 0; i < na; i++) {
				actors[i] = collection.GetNextActor();
				lws[i] = actors[i].GetProperty().GetLineWidth();
				actors[i].GetProperty().SetLineWidth((float) (lws[i] * mag));
			}
		}
		try {
			// Off-screen rendering is switched on only around the HardCopy call.
			if (useOffscreenRendering()) {
				panel.GetRenderWindow().OffScreenRenderingOn();
			}
			panel.GetRenderer().SetBackground(1, 1, 1);
			panel.HardCopy(filename, mag, imageFormat_);
			if (useOffscreenRendering()) {
				panel.GetRenderWindow().OffScreenRenderingOff();
			}
		} finally {
			if (adjustLinewidth_) {
				for (int i = 0; i < na; i++) {
					actors[i].GetProperty().SetLineWidth((float) lws[i]);
				}
			}
			panel.GetRenderer().SetBackground(col);
			panel.Render();
		}
	}

	private void error(String e) {
		JOptionPane.showMessageDialog(this, e, "Error", JOptionPane.ERROR_MESSAGE);
	}

	private JCheckBox getAdjustLinewidthCB() {
		if (adjustLinewidthCB_ == null) {
			adjustLinewidthCB_ = new JCheckBox("Adjust Linewidth", adjustLinewidth_);
			adjustLinewidthCB_.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					adjustLinewidth_ = adjustLinewidthCB_.isSelected();
				}
			});
		}
		return adjustLinewidthCB_;
	}

	private void initAction() {
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		saveButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		chooseFileB_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseFile();
			}
		});
		formatCoBo_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String filename = fileTF_.getText();
				// imageFormat_ is updated first so the rebuilt name uses the newly chosen
				// extension. A typed path becomes the path with its extension stripped by
				// Strings.stripExtension, then a dot and the new extension. A blank field is left
				// alone.
				imageFormat_ = ((FormatEntry) formatCoBo_.getSelectedItem()).id;
				if (filename.trim().length() != 0) {
					filename = Strings
							.stripExtension(filename)
							+ "."
							+ VTKCanvas.getFileExtension(imageFormat_);
					fileTF_.setText(filename);
				}
			}
		});
	}

	private void initLayout() {
		Dimension d1 = chooseFileB_.getPreferredSize();
		Dimension d2 = magnificationCoBo_.getPreferredSize();
		// Sets the magnification box to the preferred width of the Choose button.
		d2.width = d1.width;
		magnificationCoBo_.setPreferredSize(d2);

		Box b = new Box(BoxLayout.Y_AXIS);
		b.setBorder(BorderFactory.createLineBorder(closeButton
				.getBackground(), 5));

		JPanel p = new JPanel(new BorderLayout(5, 5));
		p.add(new JLabel("File"), BorderLayout.WEST);
		p.add(fileTF_, BorderLayout.CENTER);
		p.add(chooseFileB_, BorderLayout.EAST);
		b.add(p);

		b.add(Box.createVerticalStrut(15));

		JPanel p1 = new JPanel(new BorderLayout(5, 5));
		b.add(p1);
		// One-column grids pair the labels in p11 with the combo boxes in p2 row by row.
		// GridLayout ignores the BorderLayout constraints passed below, so the rows follow add
		// order: Format first, then Magnification.
		JPanel p11 = new JPanel(new GridLayout(0, 1, 2, 2));
		JPanel p2 = new JPanel(new GridLayout(0, 1, 2, 2));
		p1.add(getAdjustLinewidthCB(), BorderLayout.WEST);
		p1.add(p11, BorderLayout.CENTER);
		p1.add(p2, BorderLayout.EAST);
		p11.add(new JLabel("Format", JLabel.RIGHT), BorderLayout.CENTER);
		p2.add(formatCoBo_, BorderLayout.WEST);
		p11.add(new JLabel("Magnification", JLabel.RIGHT),
				BorderLayout.CENTER);
		p2.add(magnificationCoBo_, BorderLayout.EAST);

		b.add(Box.createVerticalStrut(15));
		b.add(new JSeparator(JSeparator.HORIZONTAL));
		b.add(Box.createVerticalStrut(5));
		JPanel p12 = new JPanel(new BorderLayout());
		JPanel p21 = new JPanel(new GridLayout(1, 0, 5, 5));
		p21.add(saveButton_);
		p21.add(closeButton);
		p12.add(p21, BorderLayout.EAST);
		b.add(p12);

		getContentPane().add(b);
		pack();
	}

	/**
	 * Checks and completes the path before writing. A name that does not end in the format's
	 * extension gets a dot and the extension appended, so "out" becomes "out.<ext>", and the field
	 * then shows the final name. Directories are refused. An existing file needs confirmation and
	 * must be writable. A new file needs a writable parent directory, and a bare name without a
	 * parent directory skips that check.
	 */
	void save() {
		String filename = fileTF_.getText();
		if (filename.length() == 0) {
			error("No Filename given");
			return;
		}
		if (!filename.endsWith(VTKCanvas
				.getFileExtension(imageFormat_))) {
			filename = filename + "."
					+ VTKCanvas.getFileExtension(imageFormat_);
		}
		fileTF_.setText(filename);

		File file = new File(fileTF_.getText());
		if (file.isDirectory()) {
			error(file.toString() + ": is a directory");
			return;
		} else if (file.exists()) {
			int retVal = JOptionPane.showConfirmDialog(this, file.toString()
					+ " already exists.\nOverwrite?", "File exists",
					JOptionPane.YES_NO_OPTION);
			if (retVal != JOptionPane.YES_OPTION) {
				return;
			} else if (!file.canWrite()) {
				error(file.toString() + ": can't write");
				return;
			}
		} else if (file.getParentFile() != null
				&& !file.getParentFile().canWrite()) {
			error(file.getParentFile().toString() + ": can't write in directory");
			return;
		}

		doSave(panel_, filename);
		if (scalarBarPanel_ != null) {
			// Splits at the last dot, so plot.<ext> yields plot-bar.<ext> for the scalar bar
			// image.
			int pos = filename.lastIndexOf('.');
			String basename = filename.substring(0, pos);
			String ext = filename.substring(pos + 1);
			doSave(scalarBarPanel_, basename + "-bar." + ext);
		}
	}
}

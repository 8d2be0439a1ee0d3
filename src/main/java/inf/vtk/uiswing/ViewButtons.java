/*
 * Builds ten view buttons and a popup menu button that turn the active camera of one or more VTK
 * panels to preset directions. A button click stores that button's index in lastButtonId_, and
 * updateView looks up its direction and view-up vector in viewPoints_ under the current up-axis
 * mode. updateViewpoints rebuilds that table whenever the up axis or the elevation changes, and
 * then the last view is applied again. Menu items switch projection, light following, camera
 * reset, axes and scalar bar visibility, and save or restore the first panel's camera in a file.
 */
package inf.vtk.uiswing;

import inf.math.LinAlg;
import inf.swing.IcebSwingUtils;
import inf.vtk.AxesActor;
import inf.vtk.VTKConvert;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vtk.vtkCamera;
import vtk.vtkPanel;
import vtk.vtkProp;

public class ViewButtons {
	/**
	 * Button number i loads the icon imgPath_ + i + ".gif" and keeps the zero-based id i - 1. For
	 * example, button 7 loads icons/7.gif and has id_ 6, which indexes the entry stored by
	 * putViewpoint(..., 7, ...).
	 */
	private class ViewButton extends JButton {
		private static final long serialVersionUID = 1L;
		int id_;

		ViewButton(int i) {
			String in = null;
			Image image = null;
			ImageIcon icon = null;
			id_ = i - 1;
			in = imgPath_ + i + ".gif";
			image = IcebSwingUtils.getImage(in);
			icon = new ImageIcon(image);
			// Only the first icon loaded sets iconDim_; later buttons keep that size.
			if (iconDim_ == null) {
				iconDim_ = new Dimension(icon.getIconWidth(), icon
						.getIconHeight());
			}
			setIcon(icon);

			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The id is stored before the view is applied, so later changes to the up axis
					// or elevation can apply the same view again.
					lastButtonId_ = id_;
					updateView();
				}
			});
		}
	}

	/**
	 * Degrees in the three Azimuth-Elevation positions.
	 */
	static final double[] AZIMUTS = new double[] { 75.0, 45.0, 25.0 };

	/**
	 * These values are the allowed values of upDirection_ and the first index into viewPoints_.
	 */
	public static final int X_IS_UP = 0;

	public static final int Y_IS_UP = 1;

	public static final int Z_IS_UP = 2;

	/**
	 * The labels show the angle truncated to whole degrees. az2_ starts selected, which matches
	 * height_ being computed from AZIMUTS[1] in the constructor.
	 */
	JRadioButtonMenuItem az1_ = new JRadioButtonMenuItem("Azimuth "
			+ (int) AZIMUTS[0] + "\u00b0");

	JRadioButtonMenuItem az2_ = new JRadioButtonMenuItem("Azimuth "
			+ (int) AZIMUTS[1] + "\u00b0", true);

	JRadioButtonMenuItem az3_ = new JRadioButtonMenuItem("Azimuth "
			+ (int) AZIMUTS[2] + "\u00b0");

	/**
	 * Ten view buttons go in slots 0 to 9, and the menu button takes the last slot.
	 */
	JComponent[] buttons_ = new JComponent[11];

	/**
	 * Height for the "skew" views, e.g. top-left etc.
	 */
	double height_;

	Dimension iconDim_;

	String imgPath_ = "icons/";

	/**
	 * The value -1 means no view has been chosen yet, and in that case updateView(), which takes
	 * no arguments, does nothing.
	 */
	int lastButtonId_ = -1;

	JCheckBoxMenuItem lightFollowCamCB_ = new JCheckBoxMenuItem(
			"Light Follows Camera");

	PopupMenuButton menuB_ = new PopupMenuButton("Menu", SwingConstants.NORTH_WEST);

	JCheckBoxMenuItem projectionCB_ = new JCheckBoxMenuItem(
			"Perspective Projection");

	JCheckBoxMenuItem resetCameraCB_ = new JCheckBoxMenuItem("Reset Camera",
			true);

	/**
	 * Must be 0, 1 or 2. Any other value makes updateState throw and makes updateView index
	 * outside viewPoints_.
	 */
	int upDirection_ = -1;

	JRadioButtonMenuItem upX_ = new JRadioButtonMenuItem("X is Up");

	JRadioButtonMenuItem upY_ = new JRadioButtonMenuItem("Y is Up");

	/**
	 * The constructor's call to updateState replaces this default selection to match upDirection_.
	 */
	JRadioButtonMenuItem upZ_ = new JRadioButtonMenuItem("Z is Up", true);

	JMenuItem saveViewpointMI_ = new JMenuItem("Save viewpoint");

	JMenuItem restoreViewpointMI_ = new JMenuItem("Restore viewpoint");

	JCheckBoxMenuItem axesVisisbleCB = new JCheckBoxMenuItem("Axes", true);
	
	JCheckBoxMenuItem scalarBarVisisbleCB = new JCheckBoxMenuItem("Scalar Bar", true);

	/**
	 * Stores viewpoint as [id up][id view][id pos/viewup][id x/y/z]
	 */
	double[][][][] viewPoints_;

	/**
	 * Every panel gets the same preset view. Save, restore, axes and scalar bar act on index 0
	 * only.
	 */
	vtkPanel[] vtkPanels_;

	/**
	 * A relative path, so it is resolved against the process working directory.
	 */
	private static final File VIEWPOINT_FILE = new File(".viewpoint");
	
	/**
	 * This field is static, so every instance shares it. While it is null, the scalar bar checkbox
	 * does nothing.
	 */
	public static vtkProp scalarBar;

	public ViewButtons(vtkPanel vp, int viewUp) {
		this(new vtkPanel[] { vp }, viewUp);
	}

	public ViewButtons(vtkPanel[] vps, int viewUp) {
		vtkPanels_ = vps;
		upDirection_ = viewUp;
		// With 45 degrees, height_ = sqrt(2) * 1 ≈ 1.414. A skew direction such as (-1, -1, h) has
		// horizontal length sqrt(2), so its elevation is atan(h / sqrt(2)), which is exactly the
		// chosen angle.
		height_ = Math.sqrt(2.0) * Math.tan(Math.toRadians(AZIMUTS[1]));
		menuB_.setIconSize(new Dimension(16, 16));

		for (int i = 0; i < buttons_.length - 1; i++) {
			buttons_[i] = new ViewButton(i + 1);
		}
		buttons_[buttons_.length - 1] = menuB_;

		// updateViewpoints must run before any view is applied. updateState throws if upDirection_
		// is not a valid mode.
		initMenu();
		initAction();
		updateViewpoints();
		updateState();
	}

	public JComponent[] getButtons() {
		return buttons_;
	}

	public PopupMenuButton getPopupMenuButton() {
		return (PopupMenuButton) buttons_[buttons_.length - 1];
	}

	void initAction() {
		saveViewpointMI_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveViewpoint();
			}
		});

		restoreViewpointMI_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				restoreViewpoint();
			}
		});

		// The item is labelled as perspective, so parallel projection is set to the opposite of
		// its state.
		projectionCB_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < vtkPanels_.length; i++) {
					vtkPanels_[i].GetRenderer().GetActiveCamera()
							.SetParallelProjection(
									VTKConvert
											.convert(!projectionCB_
													.isSelected()));
					vtkPanels_[i].Render();
				}
			}
		});

		// Switching it off does not re-render, so the change shows at the next render.
		lightFollowCamCB_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < vtkPanels_.length; i++) {
					if (lightFollowCamCB_.isSelected()) {
						vtkPanels_[i].LightFollowCameraOn();
						vtkPanels_[i].UpdateLight();
						vtkPanels_[i].Render();
					} else {
						vtkPanels_[i].LightFollowCameraOff();
					}
				}
			}
		});

		// This only acts when the item becomes checked. Unchecking it just stops the reset inside
		// updateView.
		resetCameraCB_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (resetCameraCB_.isSelected()) {
					for (int i = 0; i < vtkPanels_.length; i++) {
						vtkPanels_[i].resetCamera();
						vtkPanels_[i].Render();
					}
				}
			}
		});

		ActionListener azListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				double angle;
				if (e.getSource() == az1_) {
					angle = AZIMUTS[0];
				} else if (e.getSource() == az2_) {
					angle = AZIMUTS[1];
				} else {
					angle = AZIMUTS[2];
				}

				// Converts degrees to radians. For example, 25 degrees gives height_ = sqrt(2) *
				// tan(25°) ≈ 0.66.
				angle *= Math.PI / 180.0;

				height_ = Math.sqrt(2.0) * Math.tan(angle);
				updateViewpoints();

				updateView();
			}
		};
		az1_.addActionListener(azListener);
		az2_.addActionListener(azListener);
		az3_.addActionListener(azListener);

		// The button group keeps exactly one up item selected, so the final else covers Z.
		ActionListener upListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (upX_.isSelected()) {
					upDirection_ = X_IS_UP;
				} else if (upY_.isSelected()) {
					upDirection_ = Y_IS_UP;
				} else {
					upDirection_ = Z_IS_UP;
				}

				updateViewpoints();
				updateView();
			}
		};
		upX_.addActionListener(upListener);
		upY_.addActionListener(upListener);
		upZ_.addActionListener(upListener);
		
		axesVisisbleCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The axes actor is shared through a static instance, and only the first panel is
				// re-rendered.
				AxesActor.instance.setVisible(axesVisisbleCB.isSelected());
				vtkPanels_[0].Render();
			}
		});
		scalarBarVisisbleCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(scalarBar != null) {
					scalarBar.SetVisibility(scalarBarVisisbleCB.isSelected()?1:0);
					vtkPanels_[0].Render();
				}
			}
		});
	}

	/**
	 * Creates all ten view buttons again as new instances. Components taken earlier from
	 * getButtons are then no longer in the array.
	 */
	void initLayout() {
		for (int i = 0; i < buttons_.length - 1; i++) {
			buttons_[i] = new ViewButton(i + 1);
		}
		buttons_[buttons_.length - 1] = menuB_;
	}

	/**
	 * The button groups allow one selection per group. The separators split the menu into up axis,
	 * elevation and the remaining options.
	 */
	void initMenu() {
		ButtonGroup azBG = new ButtonGroup();
		ButtonGroup upBG = new ButtonGroup();

		az1_.setIcon(new ImageIcon(IcebSwingUtils.getImage(imgPath_ + "a1.gif")));
		az2_.setIcon(new ImageIcon(IcebSwingUtils.getImage(imgPath_ + "a2.gif")));
		az3_.setIcon(new ImageIcon(IcebSwingUtils.getImage(imgPath_ + "a3.gif")));

		azBG.add(az1_);
		azBG.add(az2_);
		azBG.add(az3_);

		upBG.add(upX_);
		upBG.add(upY_);
		upBG.add(upZ_);

		menuB_.addMenuItem(upX_);
		menuB_.addMenuItem(upY_);
		menuB_.addMenuItem(upZ_);
		menuB_.addMenuItem(new JSeparator());
		menuB_.addMenuItem(az1_);
		menuB_.addMenuItem(az2_);
		menuB_.addMenuItem(az3_);
		menuB_.addMenuItem(new JSeparator());
		menuB_.addMenuItem(projectionCB_);
		menuB_.addMenuItem(lightFollowCamCB_);
		menuB_.addMenuItem(resetCameraCB_);
		menuB_.addMenuItem(saveViewpointMI_);
		menuB_.addMenuItem(restoreViewpointMI_);
		menuB_.addMenuItem(scalarBarVisisbleCB);
		menuB_.addMenuItem(axesVisisbleCB);
	}

	/**
	 * Stores a viewpoint (camera direction and view-up vector). As
	 * updateView() works always from the stored viewpoints you can use this to
	 * change a viewpoint without the need to select it's button.
	 */
	void putViewpoint(int dir, int idx, double px, double py, double pz,
			double vx, double vy, double vz) {
		// idx is one-based and is stored at idx - 1 to match ViewButton.id_. viewPoints_ must
		// already be allocated by updateViewpoints.
		viewPoints_[dir][idx - 1] = new double[][] { { px, py, pz },
				{ vx, vy, vz } };
	}

	/**
	 * Reads the values in the same order saveViewpoint writes them. If reading fails partway, the
	 * exception is printed and the camera keeps whatever was set before the failure.
	 */
	private void restoreViewpoint() {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(VIEWPOINT_FILE));

			vtkCamera cam = vtkPanels_[0].GetRenderer().GetActiveCamera();

			cam.SetPosition((double[]) in.readObject());
			cam.SetFocalPoint((double[]) in.readObject());
			cam.SetViewAngle(in.readDouble());
			cam.SetViewUp((double[]) in.readObject());
			cam.SetClippingRange((double[]) in.readObject());
			cam.SetParallelScale(in.readDouble());

			vtkPanels_[0].UpdateLight();
			vtkPanels_[0].Render();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					// A failure while closing becomes an unchecked Error instead of being printed.
					throw new Error(e);
				}
		}
	}

	/**
	 * Only the first panel's camera is saved, and try-with-resources closes both streams.
	 */
	private void saveViewpoint() {
		try (FileOutputStream file = new FileOutputStream(VIEWPOINT_FILE);
				ObjectOutputStream out = new ObjectOutputStream(file)) {
			vtkCamera cam = vtkPanels_[0].GetRenderer().GetActiveCamera();
			out.writeObject(cam.GetPosition());
			out.writeObject(cam.GetFocalPoint());
			out.writeDouble(cam.GetViewAngle());
			out.writeObject(cam.GetViewUp());
			out.writeObject(cam.GetClippingRange());
			out.writeDouble(cam.GetParallelScale());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swing's setSelected fires no action event, so the panels change only at the next updateView
	 * or render.
	 */
	public void setLightFollowCam(boolean lfc) {
		lightFollowCamCB_.setSelected(lfc);
	}

	public void setResetCamera(boolean resetCamera) {
		resetCameraCB_.setSelected(resetCamera);
	}

	/**
	 * Sets the menu checkboxes from the first panel's camera and renderer, and the up radio item
	 * from upDirection_.
	 */
	void updateState() {
		projectionCB_.setSelected(!VTKConvert.convert(vtkPanels_[0]
				.GetRenderer().GetActiveCamera().GetParallelProjection()));
		lightFollowCamCB_.setSelected(VTKConvert.convert(vtkPanels_[0]
				.GetRenderer().GetLightFollowCamera()));
		switch (upDirection_) {
		case X_IS_UP:
			upX_.setSelected(true);
			break;
		case Y_IS_UP:
			upY_.setSelected(true);
			break;
		case Z_IS_UP:
			upZ_.setSelected(true);
			break;
		default:
			throw new IllegalArgumentException("Illegal Up-Mode");
		}
	}

	/**
	 * Call this if you have changed the viewpoints or if you need to refresh
	 * the last view (becouse of a new up-mode).
	 */
	void updateView() {
		if (lastButtonId_ != -1) {
			updateView(viewPoints_[upDirection_][lastButtonId_][0],
					viewPoints_[upDirection_][lastButtonId_][1]);
		}
	}

	/**
	 * Places each camera along the direction pt from its focal point, keeping
	 * its distance, and sets the given view-up vector.
	 */
	void updateView(double[] pt, double[] viewUp) {
		for (int i = 0; i < vtkPanels_.length; i++) {
			vtkPanel vtkPanel = vtkPanels_[i];
			vtkCamera camera = vtkPanel.GetRenderer().GetActiveCamera();
			// Keeping the current distance means only the viewing direction changes.
			double dist = camera.GetDistance();
			double[] pos = camera.GetFocalPoint();
			// Following the method comment, pos becomes focal + dist / |pt| * pt. With dist 10 and
			// pt (-1, -1, 1.414), |pt| = 2, so the offset is (-5, -5, 7.07).
			LinAlg.add(3, dist / LinAlg.norm2(3, pt), pt, 1.0, pos);
			camera.SetPosition(pos[0], pos[1], pos[2]);
			camera.SetViewUp(viewUp);
			// A reset refits the camera to the scene after the direction is set.
			if (resetCameraCB_.isSelected()) {
				vtkPanel.resetCamera();
			}
			if (lightFollowCamCB_.isSelected()) {
				vtkPanel.UpdateLight();
			}
			// The position may have moved, so the near and far planes are computed again before
			// rendering.
			vtkPanel.resetCameraClippingRange();
			vtkPanel.Render();
		}
	}

	void updateViewpoints() {
		// Each call allocates a new table of 3 up modes by 10 views. The skew entries pick up the
		// current height_.
		viewPoints_ = new double[3][10][][];
		putViewpoint(X_IS_UP, 1, 1, 0, 0, 0, 0, 1);
		putViewpoint(X_IS_UP, 2, -1, 0, 0, 0, 0, -1);
		putViewpoint(X_IS_UP, 3, 0, 0, -1, 1, 0, 0);
		putViewpoint(X_IS_UP, 4, 0, 0, 1, 1, 0, 0);
		putViewpoint(X_IS_UP, 5, 0, 1, 0, 1, 0, 0);
		putViewpoint(X_IS_UP, 6, 0, -1, 0, 1, 0, 0);
		// Views 7 to 10 put height_ on the up axis and ±1 on the other two axes, which gives the
		// four diagonal corners.
		putViewpoint(X_IS_UP, 7, height_, 1, -1, 1, 0, 0);
		putViewpoint(X_IS_UP, 8, height_, 1, 1, 1, 0, 0);
		putViewpoint(X_IS_UP, 9, height_, -1, 1, 1, 0, 0);
		putViewpoint(X_IS_UP, 10, height_, -1, -1, 1, 0, 0);
		putViewpoint(Y_IS_UP, 1, 0, 1, 0, 0, 0, -1);
		putViewpoint(Y_IS_UP, 2, 0, -1, 0, 0, 0, -1);
		putViewpoint(Y_IS_UP, 3, -1, 0, 0, 0, 1, 0);
		putViewpoint(Y_IS_UP, 4, 1, 0, 0, 0, 1, 0);
		putViewpoint(Y_IS_UP, 5, 0, 0, 1, 0, 1, 0);
		putViewpoint(Y_IS_UP, 6, 0, 0, -1, 0, 1, 0);
		putViewpoint(Y_IS_UP, 7, -1, height_, 1, 0, 1, 0);
		putViewpoint(Y_IS_UP, 8, 1, height_, 1, 0, 1, 0);
		putViewpoint(Y_IS_UP, 9, 1, height_, -1, 0, 1, 0);
		putViewpoint(Y_IS_UP, 10, -1, height_, -1, 0, 1, 0);
		// With Z up, view 1 looks from +Z with Y toward the top of the screen. Views 3 to 6 look
		// from ±X and ±Y with Z up.
		putViewpoint(Z_IS_UP, 1, 0, 0, 1, 0, 1, 0);
		putViewpoint(Z_IS_UP, 2, 0, 0, -1, 0, -1, 0);
		putViewpoint(Z_IS_UP, 3, -1, 0, 0, 0, 0, 1);
		putViewpoint(Z_IS_UP, 4, 1, 0, 0, 0, 0, 1);
		putViewpoint(Z_IS_UP, 5, 0, -1, 0, 0, 0, 1);
		putViewpoint(Z_IS_UP, 6, 0, 1, 0, 0, 0, 1);
		putViewpoint(Z_IS_UP, 7, -1, -1, height_, 0, 0, 1);
		putViewpoint(Z_IS_UP, 8, 1, -1, height_, 0, 0, 1);
		putViewpoint(Z_IS_UP, 9, 1, 1, height_, 0, 0, 1);
		putViewpoint(Z_IS_UP, 10, -1, 1, height_, 0, 0, 1);
	}
}

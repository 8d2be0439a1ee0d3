/*
 * Top-level window that shows a VTK canvas with toolbars, a menu bar and a left side panel, and
 * offers helpers to add props, toggle axes and render. The static block loads native libraries and
 * sets global Swing and VTK options before any instance exists. The constructor sets up the
 * renderer and axes before the layout, because the menus built there query the viewer.
 */
package inf.vtk.viewer;

import inf.swing.IcebSwingUtils;
import inf.vtk.AxesRenderer;
import inf.vtk.VTKCanvas;
import inf.vtk.VTKConvert;
import inf.vtk.uiswing.VTKViewControlToolbar;
import inf.vtk.uiswing.VTKViewPointToolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import vtk.vtkPolyDataMapper;
import vtk.vtkProp;
import vtk.vtkRenderer;

public class VTKViewer extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Background colour as red, green and blue fractions from 0 to 1, the form VTK's SetBackground
	 * takes.
	 */
	public static final double DEFAULT_BACKGROUND[] = { 0.7, 0.7, 0.7 };

	/**
	 * When true, showing the frame also renders, so the scene appears without an explicit call.
	 */
	private boolean renderOnSetVisible_ = true;

	protected VTKCanvas canvas_ = new VTKCanvas();

	protected AxesRenderer axesRenderer_;

	private Box sidePanel_ = new Box(BoxLayout.Y_AXIS);

	public VTKViewer() {
		canvas_.GetRenderer().SetBackground(DEFAULT_BACKGROUND);
		// Must exist before initLayout, because the View menu reads isAxesVisible while the menu
		// bar is built.
		axesRenderer_ = new AxesRenderer(canvas_);
		initAction();
		initLayout();
	}

	public void addActor(vtkProp prop) {
		canvas_.GetRenderer().AddActor(prop);
	}

	public void addToSidePanel(Component p) {
		sidePanel_.add(p);
	}

	public VTKCanvas getCanvas() {
		return canvas_;
	}

	public vtkRenderer getRenderer() {
		return getCanvas().GetRenderer();
	}

	private void initAction() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	private void initLayout() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		JPanel westPanel = new JPanel(new BorderLayout());
		// Placed at the north of its panel so side components stack at the top instead of
		// stretching over the full height.
		westPanel.add(sidePanel_, BorderLayout.NORTH);
		getContentPane().add(westPanel, BorderLayout.WEST);
		// A single-cell grid makes the canvas fill the whole centre area.
		JPanel centerPanel = new JPanel(new GridLayout(1, 1));
		canvas_.setSize(800, 600);
		centerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		centerPanel.add(canvas_);
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		toolBar.add(new VTKViewControlToolbar(canvas_));
		toolBar.add(new VTKViewPointToolbar(canvas_));
		// The wide filler takes the spare toolbar width so the two toolbars stay at the left.
		toolBar.add(new Box.Filler(new Dimension(0, 0), new Dimension(5000, 0),
				new Dimension(5000, 0)));
		setJMenuBar(new ViewerMenuBar(this));
		getContentPane().add(toolBar, BorderLayout.NORTH);
		setSize(1024, 768);
	}

	/**
	 * Check whether axes are visible or not.
	 * 
	 * @return true if axes are visible
	 */
	protected boolean isAxesVisible() {
		return axesRenderer_.isVisible();
	}

	public boolean isRenderOnSetVisible() {
		return renderOnSetVisible_;
	}

	public void render() {
		canvas_.render();
	}

	/**
	 * Set axes as visible or invisible. If they are visible x, y and z axes will
	 * be displayed.
	 * 
	 * @param visible if true axes will be displayed
	 */
	public void setAxesVisible(boolean visible) {
		axesRenderer_.setVisible(visible);
		// Redraws at once so the change shows without waiting for another render.
		canvas_.Render();
	}

	public void setRenderOnSetVisible(boolean renderOnSetVisible) {
		renderOnSetVisible_ = renderOnSetVisible;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible && renderOnSetVisible_)
			getCanvas().render();
	}

	static {
		VTKConvert.loadLibs();
		// Heavyweight popups keep menus from being hidden behind the heavyweight VTK canvas.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		// The polygon-offset setting is class-wide in VTK, so calling it on a throwaway mapper
		// applies it to all mappers.
		new vtkPolyDataMapper().SetResolveCoincidentTopologyToPolygonOffset();
		IcebSwingUtils.setDefaultLookAndFeel();
	}
}

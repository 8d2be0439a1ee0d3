/*
 * Loads the VTK native libraries before any VTK object is made and registers this package for
 * adapter lookup. Then, on the Swing event thread, it builds a viewer whose canvas holds a solid
 * and a line pipeline, gives the plate model to the solid one, and adds three side panels, two of
 * which get both pipelines.
 */
package inf.vtk.example;

import inf.vtk.VTKConvert;
import inf.vtk.pm.AdapterManager;
import inf.vtk.pm.LineElementsPipeline;
import inf.vtk.pm.SolidElementsPipeline;
import inf.vtk.pm.uiswing.DisplacementsPanel;
import inf.vtk.pm.uiswing.SolidElementResultsPanel;
import inf.vtk.pm.uiswing.VisiblePanel;
import inf.vtk.viewer.VTKViewer;

import javax.swing.SwingUtilities;

/**
 * The caller's part: a viewer showing a plate through a solid elements
 * pipeline, with the control panels beside it.
 */
public class Example {

	public static void main(String[] args) {
		VTKConvert.loadLibs();
		AdapterManager.getInstance().registerPackage("inf.vtk.example");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				VTKViewer viewer = new VTKViewer();
				SolidElementsPipeline sep = new SolidElementsPipeline();
				LineElementsPipeline lep = new LineElementsPipeline();
				sep.setModel(new Plate());
				sep.addToCanvas(viewer.getCanvas());
				lep.addToCanvas(viewer.getCanvas());
				viewer.addToSidePanel(new VisiblePanel(lep, sep));
				viewer.addToSidePanel(new DisplacementsPanel(lep, sep));
				viewer.addToSidePanel(new SolidElementResultsPanel("Results", sep));
				viewer.setVisible(true);
			}
		});
	}
}

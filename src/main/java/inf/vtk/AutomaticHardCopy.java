/*
 * Saves PNG snapshots of a VTK canvas's render window, either on request or after every render
 * while auto-dump is on. The constructor connects the window to a capture filter and a PNG writer
 * and registers the object as an observer of the canvas. Each file is named from the basename, a
 * dash and a running counter, placed in the chosen directory. Nothing is written until a writable
 * directory is set. During capture, line widths are scaled by the magnification and the background
 * turns white, and a finally block restores both and re-renders.
 */
package inf.vtk;

import inf.text.ArrayFormat;

import java.io.File;

import vtk.vtkActor;
import vtk.vtkActorCollection;
import vtk.vtkImageWriter;
import vtk.vtkPNGWriter;
import vtk.vtkPanel;
import vtk.vtkWindowToImageFilter;

public class AutomaticHardCopy implements VTKCanvasObserver
{
	private boolean autoDump_ = false;
	private String basename_ = "img";
	private int counter_ = 1;
	private File directory_;
	private vtkImageWriter iw_;
	private vtkPanel panel_;
	private String suff_ = "png";
	/**
	 * Captures the render window; its scale is the magnification reported by getMagnification.
	 */
	private vtkWindowToImageFilter wif_ = new vtkWindowToImageFilter();

	public AutomaticHardCopy(VTKCanvas canvas) {
		iw_ = new vtkPNGWriter();
		wif_.SetInput(canvas.GetRenderWindow());
		iw_.SetInputConnection(wif_.GetOutputPort());
		canvas.addObserver(this);
		panel_ = canvas;
	}

	public void doHardCopy() {
		// When the directory is unset, missing or not writable, the method does nothing and the
		// counter does not advance.
		if (directory_ != null && directory_.isDirectory() && directory_.canWrite()) {
			double[] oldBackground = panel_.GetRenderer().GetBackground().clone();
			vtkActor[] actors = null;
			int na = 0, i;
			double[] lws = null;
			try {
				// The counter advances before the write, so a failed write still uses up its
				// number.
				String fn = basename_ + "-" + ArrayFormat.formatFillZeros(4, counter_++);
				File file = new File(directory_, fn);
				// Only the x scale is read. It multiplies each actor's line width so lines keep
				// their look in the enlarged image; for example, width 2 at magnification 3 is
				// drawn as 6.
				int mag = wif_.GetScale()[0];
				vtkActorCollection collection = panel_.GetRenderer().GetActors();
				na = collection.GetNumberOfItems();
				actors = new vtkActor[na];
				lws = new double[na];
				collection.InitTraversal();
				for (int j=0; j<na; j++) {
					actors[j] = collection.GetNextActor();
					lws[j] = actors[j].GetProperty().GetLineWidth();
					actors[j].GetProperty().SetLineWidth((float) (lws[j] * mag));
				}
				panel_.GetRenderer().SetBackground(1.0, 1.0, 1.0);
				iw_.SetFileName(file.getPath() + "." + suff_);
				// Marking the filter modified makes it capture the current window again instead of
				// reusing an earlier image.
				wif_.Modified();
				wif_.Update();
				iw_.Write();
			} finally {
				// Restores each width saved in lws; na is still 0 if the failure came before the
				// actors were counted.
				for (i=0; i<na; i++) {
					actors[i].GetProperty().SetLineWidth((float) lws[i]);
				}
				panel_.GetRenderer().SetBackground(oldBackground);
				// Re-renders so the screen shows the restored background and line widths again.
				panel_.GetRenderWindow().Render();
			}
		}
	}

	public String getBasename() {
		return basename_;
	}

	public File getDirectory() {
		return directory_;
	}

	public int getMagnification() {
		return wif_.GetScale()[0];
	}

	public boolean isAutoDump() {
		return autoDump_;
	}
	
	@Override
	public void postRender(VTKCanvas canvas) {
		if (autoDump_) {
			doHardCopy();
		}
	}
	
	@Override
	public void preRender(VTKCanvas canvas) {
		// nothing
	}
	
	public void resetCounter()
    {
		counter_ = 1;
	}
	
	public void setAutoDump(boolean autoDump) {
		autoDump_ = autoDump;
	}

	public void setBasename(String basename) {
		// A new basename restarts numbering at 1; setting the same name keeps counting.
		if (!basename_.equals(basename)) {
			resetCounter();
		}
		basename_ = basename;
	}
	
	public void setDirectory(File directory) {
		directory_ = directory;
	}
	
	public void setMagnification(int magnification) {
		wif_.SetScale(magnification);
	}
}

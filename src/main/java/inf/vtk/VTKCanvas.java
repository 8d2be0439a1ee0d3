package inf.vtk;

import inf.text.Strings;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import vtk.vtkActor;
import vtk.vtkCanvas;
import vtk.vtkGL2PSExporter;
import vtk.vtkImageWriter;
import vtk.vtkInteractorStyleTrackballCamera;
import vtk.vtkJPEGWriter;
import vtk.vtkLightKit;
import vtk.vtkPNGWriter;
import vtk.vtkPolyDataMapper;
import vtk.vtkRenderer;
import vtk.vtkTIFFWriter;
import vtk.vtkWindowToImageFilter;

/**
 * An implementation of {@link IVTKCanvas} using VTK's <code>vtkCanvas</code>
 * with a light kit, observers of the {@link VTKCanvasObserver} interface, and
 * reference to a {@link Workplane}.
 * 
 */
public class VTKCanvas extends vtkCanvas implements IVTKCanvas, FocusListener {

   private static final long serialVersionUID = 1L;

   /**
    * The canvas that last gained focus, or the first one constructed; changed only through
    * setActiveCanvas, which notifies listeners.
    */
   private static VTKCanvas activeCanvas;

   public static final int HC_FORMAT_COUNT = 5;

   /**
    * Indexed by the HC_FORMAT_* values, so the order must follow them, jpg at 0 through eps at 4,
    * and the length must equal HC_FORMAT_COUNT.
    */
   private static final String[] HC_FORMAT_EXTENSIONS = { "jpg", "png", "tif", "pdf", "eps" };

   public static final int HC_FORMAT_GL2PS_EPS = 4;
   public static final int HC_FORMAT_GL2PS_PDF = 3;
   public static final int HC_FORMAT_JPEG = 0;
   public static final int HC_FORMAT_PNG = 1;
   public static final int HC_FORMAT_TIFF = 2;

   private static final PropertyChangeSupport PCS = new PropertyChangeSupport(VTKCanvas.class);

   public static final String PROP_ACTIVE_CANVAS = "active canvas";

   /**
    * Adds a listener to the static, global, nested {@link PropertyChangeSupport}
    * object. Currently the only supported property name is "active canvas".
    * 
    * @param propertyName
    *           property name
    * @param listener
    *           {@link PropertyChangeListener} instance
    */
   public static void addCanvasListener(String propertyName, PropertyChangeListener listener) {
      PCS.addPropertyChangeListener(propertyName, listener);
   }

   /**
    * Creates an image writer in the supplied format.
    * 
    * @param format image format (JPEG, PNG or TIFF)
    * @return image writer
    */
   private static vtkImageWriter createImageWriter(int format) {
      switch (format) {
         case HC_FORMAT_JPEG:
            return new vtkJPEGWriter();
         case HC_FORMAT_PNG:
            return new vtkPNGWriter();
         case HC_FORMAT_TIFF:
            return new vtkTIFFWriter();
         default:
            throw new Error("illegal image format");
      }
   }

   /**
    * Return a light kit surrounding the world brightly.
    * 
    * @return light kit
    */
   private static vtkLightKit createLightKit() {
      vtkLightKit lk = new vtkLightKit();
      lk.SetKeyLightIntensity(0.15);
      lk.SetHeadLightWarmth(0.65);
      return lk;
   }

   /**
    * Gets the active canvas. This is the canvas with input.
    * 
    * @return active canvas or <code>null</code> if there is none
    */
   public static VTKCanvas getActiveCanvas() {
      return activeCanvas;
   }

   /**
    * Gets the file extension for a file in the given file format.
    * 
    * @param fileFormat
    *           file format
    * @return file extension
    */
   public static String getFileExtension(int fileFormat) {
      // A value outside 0 to HC_FORMAT_COUNT - 1 throws ArrayIndexOutOfBoundsException.
      return HC_FORMAT_EXTENSIONS[fileFormat];
   }

   /**
    * Removes the listener from the static, global, nested {@link PropertyChangeSupport}
    * object. Currently the only supported property name is "active canvas".
    * 
    * @param propertyName
    *           property name
    * @param listener
    *           {@link PropertyChangeListener} instance
    */
   public static void removeCanvasListener(String propertyName, PropertyChangeListener listener) {
      PCS.removePropertyChangeListener(propertyName, listener);
   }

   /**
    * Dispatches the "active canvas" change event to registered listeners and
    * sets the static field.
    * 
    * @param canvas
    *           active canvas
    */
   private static void setActiveCanvas(VTKCanvas canvas) {
      // Listeners hear only real changes. The field is set before firing, so a listener calling
      // getActiveCanvas sees the new canvas.
      if (canvas != activeCanvas) {
         VTKCanvas oldCanvas = activeCanvas;
         activeCanvas = canvas;
         PCS.firePropertyChange(PROP_ACTIVE_CANVAS, oldCanvas, canvas);
      }
   }

   /**
    * Made with every canvas, but its lights reach the renderer only through setLightKit(true).
    */
   private vtkLightKit lk_ = createLightKit();
   private boolean lkOn_ = false;
   private Workplane workplane_;
   private Set<VTKCanvasObserver> observers_ = new HashSet<VTKCanvasObserver>();
   private int renderCount_ = 0;
   private boolean resetView_ = true;
   private boolean sizeSet_ = false;
   /**
    * Taken right after super(), so these hold the listeners vtkCanvas installed;
    * removeAllListeners removes only these, not ones added later.
    */
   private MouseListener[] mouseListeners_;
   private KeyListener[] keyListeners_;
   private boolean synchronousRender_ = false;
   private boolean renderInEventDispatchThread_ = true;

   /**
    * Globally resolves coincident topology by polygon offset.
    */
   static {
      // Runs once at class load, before any canvas exists. The setting is global, so the mapper is
      // not kept.
      new vtkPolyDataMapper().SetResolveCoincidentTopologyToPolygonOffset();
   }

   public VTKCanvas() {
      super();
      mouseListeners_ = getMouseListeners();
      keyListeners_ = getKeyListeners();
      addFocusListener(this);
      setInteractorStyle(new vtkInteractorStyleTrackballCamera());
      GetRenderer().AddActor(new vtkActor());
      // The first canvas becomes active at once, so getActiveCanvas is not null before any focus
      // event.
      if (activeCanvas == null) {
         setActiveCanvas(this);
      }
   }

   /**
    * @see inf.vtk.IVTKCanvas#addObserver(inf.vtk.VTKCanvasObserver)
    */
   public void addObserver(VTKCanvasObserver o) {
      observers_.add(o);
   }

   /**
    * @see FocusListener#focusGained(FocusEvent)
    */
   public void focusGained(FocusEvent e) {
      setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
      setActiveCanvas(this);
   }

   /**
    * @see FocusListener#focusLost(FocusEvent)
    */
   public void focusLost(FocusEvent e) {
      // Losing focus does not clear the active canvas; it stays until another canvas gains focus.
      setCursor(Cursor.getDefaultCursor());
   }

   /**
    * @see IVTKCanvas#getImage(int)
    */
   public Image getImage(int magnification) throws IOException {
      // Each call makes a new temporary file, removed only when the JVM exits. Magnification 2 on
      // a 400 by 300 window gives an 800 by 600 image.
      File tmp = File.createTempFile("vtkimg", ".png");
      tmp.deleteOnExit();
      HardCopy(tmp.getPath(), magnification, HC_FORMAT_PNG);
      Image img = ImageIO.read(tmp);
      return img;
   }

   /**
    * @see IVTKCanvas#getRenderer()
    */
   public vtkRenderer getRenderer() {
      return GetRenderer();
   };

   /**
    * @see IVTKCanvas#getWorkplane()
    */
   public Workplane getWorkplane() {
      if (workplane_ == null) {
         workplane_ = new Workplane(GetRenderer());
      }
      return workplane_;
   }

   /**
    * Writes the current image out to the specified filename in TIFF format by
    * default.
    * 
    * @see vtk.vtkCanvas#HardCopy(String, int)
    */
   public void HardCopy(String filename, int magnification) {
      HardCopy(filename, magnification, HC_FORMAT_TIFF);
   }

   /**
    * Writes the current image out to the specified filename in the given format.
    * 
    * @param filename
    *           output file name
    * @param magnification
    *           magnification
    * @param format
    *           one {@link vtkImageWriter}s: JPEG, PNG, or TIFF or format to GL2PS
    *           rendering context: PDF or EPS
    */
   public void HardCopy(String filename, int magnification, int format) {
      try {
         // The window stays locked for the whole export and is unlocked in finally, even when
         // writing throws.
         Lock();
         if (format == HC_FORMAT_GL2PS_EPS || format == HC_FORMAT_GL2PS_PDF) {
            // GL2PS exports
            vtkGL2PSExporter exporter = new vtkGL2PSExporter();
            // The exporter adds its own extension to the prefix, so "view.pdf" becomes the prefix
            // "view" and the file is "view.pdf", not "view.pdf.pdf".
            filename = Strings.stripExtension(filename);
            switch (format) {
               case HC_FORMAT_GL2PS_EPS:
                  exporter.SetFileFormatToEPS();
                  break;
               case HC_FORMAT_GL2PS_PDF:
                  exporter.SetFileFormatToPDF();
                  break;
               default:
                  // Unreachable, because the enclosing if admits only EPS and PDF.
                  throw new Error();
            }
            // The magnification argument has no effect on GL2PS exports.
            exporter.SetInput(rw);
            exporter.CompressOff();
            exporter.SetFilePrefix(filename);
            exporter.Write();
         } else {
            // rip image out of the OpenGL buffer
            vtkImageWriter writer = createImageWriter(format);
            vtkWindowToImageFilter w2if = new vtkWindowToImageFilter();
            w2if.SetInput(rw);
            w2if.SetScale(magnification);
            w2if.Update();
            writer.SetInputConnection(w2if.GetOutputPort());
            writer.SetFileName(filename);
            writer.Write();
         }
      } finally {
         UnLock();
      }
   }

   /**
    * @see IVTKCanvas#isLightKit()
    */
   public boolean isLightKit() {
      return lkOn_;
   }

   /**
    * @see IVTKCanvas#isRenderInEventDispatchThread()
    */
   public boolean isRenderInEventDispatchThread() {
      return renderInEventDispatchThread_;
   }

   /**
    * @see IVTKCanvas#isSynchronousRender()
    */
   public boolean isSynchronousRender() {
      return synchronousRender_;
   }

   /**
    * Zooms in and out.
    * 
    * @see KeyListener#keyPressed(KeyEvent)
    */
   public void keyPressed(KeyEvent e) {
      // Ctrl with + zooms in by 1.2 and Ctrl with - zooms out by the reciprocal, so one of each
      // restores the view. vtkCanvas still receives the key.
      if (e.getKeyChar() == '+' && e.isControlDown()) {
         zoom(1.2);
      } else if (e.getKeyChar() == '-' && e.isControlDown()) {
         zoom(1.0 / 1.2);
      }
      super.keyPressed(e);
   }

   /**
    * Limits dragging events to the client area of the widget.
    * 
    * @see MouseListener#mouseDragged(MouseEvent)
    */
   public void mouseDragged(MouseEvent e) {
      // Drags outside the component's bounds are dropped.
      if (this.contains(e.getX(), e.getY())) {
         super.mouseDragged(e);
      }
   }

   /**
    * @see MouseListener#mouseEntered(MouseEvent)
    */
   public void mouseEntered(MouseEvent e) {
   }

   /**
    * Sets the canvas size once after the render window is set.
    * 
    * @see MouseListener#mouseMoved(MouseEvent)
    */
   public void mouseMoved(MouseEvent e) {
      // Applies the current size again on the first mouse move after the render window exists.
      // sizeSet_ stops later moves from repeating it.
      if (isWindowSet() && !sizeSet_) {
         Dimension d = getSize();
         setSize(d.width, d.height);
         sizeSet_ = true;
      }
      super.mouseMoved(e);
   }

   /**
    * @see IVTKCanvas#removeAllListeners()
    */
   public void removeAllListeners() {
      for (MouseListener ml : mouseListeners_) {
         removeMouseListener(ml);
      }
      for (KeyListener kl : keyListeners_) {
         removeKeyListener(kl);
      }
   }

   /**
    * @see IVTKCanvas#removeObserver(inf.vtk.VTKCanvasObserver)
    */
   public void removeObserver(VTKCanvasObserver o) {
      observers_.remove(o);
   }

   /**
    * Renders VTK.
    * 
    * @see #Render()
    * @see #isRenderInEventDispatchThread()
    * @see #isSynchronousRender()
    */
   public void render() {
      // A render asked for while the canvas is hidden is dropped, not deferred.
      if (!isShowing()) return;
      // Off the event dispatch thread, invokeAndWait blocks the caller and invokeLater returns at
      // once. On that thread, or with the flag off, Render runs in the calling thread.
      if (renderInEventDispatchThread_ && !SwingUtilities.isEventDispatchThread()) {
         if (synchronousRender_) {
            try {
               SwingUtilities.invokeAndWait(new Runnable() {
                  public void run() {
                     Render();
                  }
               });
            } catch (Exception e) {
               // An interruption or a failure inside Render is printed and not passed to the
               // caller.
               e.printStackTrace();
            }
         } else {
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  Render();
               }
            });
         }
      } else {
         Render();
      }
   }

   /**
    * Render actors in the scene and notifies observers before and after render.
    */
   public synchronized void Render() {
      // The count rises on every render, even with FINER off, because the message is built before
      // the level check.
      Logger.getLogger(getClass().getName()).finer("Render #" + ++renderCount_);
      try {
         // The camera is reset before preRender, so observers see the reset camera.
         if (resetView_) {
            resetCamera();
         }
         // Observers run in HashSet order, which is unspecified. Adding or removing one during
         // notification throws ConcurrentModificationException.
         for (Iterator<VTKCanvasObserver> iter = observers_.iterator(); iter.hasNext();) {
            iter.next().preRender(this);
         }
         super.Render();
         for (Iterator<VTKCanvasObserver> iter = observers_.iterator(); iter.hasNext();) {
            iter.next().postRender(this);
         }
      } finally {
         // Cleared in finally, so a throwing observer leaves no reset pending. resetView_ starts
         // true, so the first render resets the camera.
         resetView_ = false;
      }
   }

   /**
    * Causes the resetCamera() method of the renderer to be called at the next
    * render.
    * 
    * @see IVTKCanvas#resetView()
    */
   public void resetView() {
      resetView_ = true;
   }

   /**
    * Conditionalizes use of the light kit.
    * 
    * @see IVTKCanvas#setLightKit(boolean)
    */
   public void setLightKit(boolean b) {
      // Keeps the kit's lights from being added twice or removed when absent.
      if (b == lkOn_) return;
      if (b) {
         lk_.AddLightsToRenderer(GetRenderer());
      } else {
         lk_.RemoveLightsFromRenderer(GetRenderer());
      }
      lkOn_ = b;
   }

   /**
    * @see IVTKCanvas#setRenderInEventDispatchThread(boolean)
    */
   public void setRenderInEventDispatchThread(boolean renderInEventDispatchThread) {
      renderInEventDispatchThread_ = renderInEventDispatchThread;
   }

   /**
    * @see IVTKCanvas#setSynchronousRender(boolean)
    */
   public void setSynchronousRender(boolean b) {
      synchronousRender_ = b;
   }

   /**
    * Zoom the view of an image by the specified factor.
    * 
    * @param factor
    *           zoom factor, greater than one zooms in
    */
   private void zoom(double factor) {
      // A parallel scale of 10 with factor 1.2 becomes about 8.33.
      if (cam.GetParallelProjection() == 1) {
         cam.SetParallelScale(cam.GetParallelScale() / factor);
      } else {
         // Dolly moves the camera toward the focal point, so the clipping range is recomputed to
         // keep the scene from being clipped.
         cam.Dolly(factor);
         resetCameraClippingRange();
      }
      // Calls Render directly, bypassing the thread handling in render().
      Render();
   }

}

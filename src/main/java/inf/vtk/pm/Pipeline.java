package inf.vtk.pm;

import inf.vtk.IVTKCanvas;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * A Pipeline class is a class representing the pipeline component of an MVC
 * pattern solution. This class avoids that the application programmer
 * has to deal with invoking all the (VTK-specific) configuration calls of the 
 * actors, mappers, filters, etc. every time a configuration call is made in the
 * application. Furthermore, it gives a common application-wide access point to
 * make changes to the configuration of the pipeline. For example to change the
 * color of some actor or to make a certain actor visible/invisible. 
 * 
 */
public interface Pipeline {

  /*****************************************************************************
   * CONSTANTS ----------------------------------------------------------------
   ****************************************************************************/

  // The object that is associated to a PM (MVC) has been changed.
  public static final String PROP_MODEL = "Model";

  /*****************************************************************************
   * METHODS      -------------------------------------------------------------
   ****************************************************************************/
  
  public abstract void addPropertyChangeListener(PropertyChangeListener listener);

  /**
   * Adds this pipeline's actors to the given canvas.
   */
  public abstract void addToCanvas(IVTKCanvas canvas);

  /**
   * Looks up an actor manager by the name it was registered under, such as an ACTOR_ constant.
   */
  public abstract ActorManager getActorManager(String name);

  public abstract List<ActorManager> getActorManagers();

  public abstract List<String> getActorNames();

  public abstract Object getModel();

  public abstract void removePropertyChangeListener(PropertyChangeListener listener);

  /**
   * Restores the default display settings, such as colours and scale factors, without changing the
   * model.
   */
  public abstract void reset();

  public abstract void resetView();

  /**
   * Implementations report a model change to listeners under PROP_MODEL.
   */
  public abstract void setModel(Object model);

  public void render();
}

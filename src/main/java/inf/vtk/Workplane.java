package inf.vtk;

import inf.math.LinAlg;

import vtk.vtkCamera;
import vtk.vtkRenderer;

/**
 * High level representation of a workplane.
 * 
 */
public class Workplane {

  private vtkRenderer renderer_;
  private double[] normal_ = new double[] { 0, 0, 1 };
  private double[] origin_ = new double[] { 0, 0, 0 };

  public Workplane(vtkRenderer renderer) {
    super();
    renderer_ = renderer;
  }

  /**
   * Returns the world coordinates of the point where the view ray through the
   * given display point hits the workplane. Only perspective projection is
   * supported.
   * 
   * @param x
   *          x display coord
   * @param y
   *          y display coord
   * @return world coordinates of the point on the workplane
   */
  public double[] getWorldCoordinates(int x, int y) {
    vtkCamera camera = renderer_.GetActiveCamera();
    // A depth at the far limit means no geometry under the pixel. The focal point's display depth
    // is used instead.
    double z = renderer_.GetZ(x, y);
    double[] screenWorld = new double[3];
    double[] viewRay = new double[3];
    double[] workplaneWorld = new double[3];
    // Flips y to bottom-origin display coordinates: in a 600-pixel-high window, y 100 becomes 500.
    y = renderer_.GetRenderWindow().GetSize()[1] - y;
    if (z >= 0.999999) {
      double[] focalPoint = camera.GetFocalPoint();
      renderer_.SetWorldPoint(focalPoint[0], focalPoint[1], focalPoint[2], 1);
      renderer_.WorldToDisplay();
      final double[] displayCoord = renderer_.GetDisplayPoint();
      z = displayCoord[2];
    }
    renderer_.SetDisplayPoint(x, y, z);
    renderer_.DisplayToWorld();
    screenWorld = renderer_.GetWorldPoint();
    if (VTKConvert.convert(camera.GetParallelProjection())) {
      throw new Error("Not implement for parallel projection yet");
    } else {
      double[] position = camera.GetPosition();
      LinAlg.copy(3, position, viewRay);
      LinAlg.add(3, -1, screenWorld, 1, viewRay);
      // With normal (0,0,1) and the origin at 0, d is minus the screen point's z. When d is near
      // zero, the point already lies on the plane.
      double d = LinAlg.dot(3, origin_, normal_) - LinAlg.dot(3, screenWorld, normal_);
      if (Math.abs(d) < 1E-10) {
        LinAlg.copy(3, screenWorld, workplaneWorld);
      } else {
        double rn = LinAlg.dot(3, viewRay, normal_);
        if (Math.abs(rn) < 1E-10) throw new IllegalArgumentException("View plane parallel to viewing direction");
        double alpha = d / rn;
        LinAlg.copy(3, screenWorld, workplaneWorld);
        LinAlg.add(3, alpha, viewRay, 1, workplaneWorld);
      }
    }
    return workplaneWorld;
  }

  public void setNormal(double... normal) {
    // Cloned, so later changes to the caller's array do not move the plane. The normal need not be
    // unit length, since d and rn scale alike.
    normal_ = normal.clone();
  }

  public void setOrigin(double... origin) {
    origin_ = origin.clone();
  }

}

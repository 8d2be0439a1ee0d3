/*
 * Supplies a VTK port of local frame data and a model size for scaling.
 */
package inf.vtk.pm;

import vtk.vtkAlgorithmOutput;

public interface LocalFrameDP extends DataProvider {
  
  static final Class<?> DATA_PROVIDER_TYPE = LocalFrameDP.class;
  
  public vtkAlgorithmOutput getLocalFrame();
  
  public double getModelSize();
  
}

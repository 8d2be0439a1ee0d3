package inf.vtk.pm.adapters;

/** A model subclass that no adapter is registered for by name. */
public class SubModel extends TestModel {
}

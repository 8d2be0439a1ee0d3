package inf.vtk.pm.adapters;

/** A model interface that some adapters are registered for. */
public interface Structure {
}

/*
 * Turns each property change event into a call to update, which subclasses in this package
 * implement.
 */
package inf.vtk.pm.uiswing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class UpdateListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        update();
    }

    abstract void update();
}

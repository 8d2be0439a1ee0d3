/*
 * An unlabelled toggle button that binds actor managers the same way ActorCheckBox does.
 */
package inf.vtk.pm.uiswing;

import inf.vtk.pm.ActorManager;
import inf.vtk.pm.Pipeline;

import javax.swing.JToggleButton;

/**
 * Managing one or multiple actors with one JToggleButton.
 */
class ActorToggleButton extends JToggleButton
{
    private static final long serialVersionUID = 1L;

    ActorToggleButton (Pipeline p, ActorManager actorManager)
    {
        this(p, new ActorManager[] { actorManager });
    }

    ActorToggleButton (Pipeline p, ActorManager... actorManagers)
    {
        new ActorToggleButtonManager(this, p, actorManagers);
    }
}

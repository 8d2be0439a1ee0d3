/*
 * A labelled Swing check box that shows and hides one or more actors of a pipeline, with an
 * ActorToggleButtonManager keeping it in sync.
 */
package inf.vtk.pm.uiswing;

import inf.vtk.pm.ActorManager;
import inf.vtk.pm.Pipeline;

import javax.swing.JCheckBox;

/**
 * Managing one or multiple actors with one JCheckBox.
 */
public class ActorCheckBox extends JCheckBox
{
    private static final long serialVersionUID = 1L;

    public ActorCheckBox (String label, Pipeline pipeline,
            ActorManager actorManager)
    {
        this(label, pipeline, new ActorManager[] { actorManager });
    }

    public ActorCheckBox (String label, Pipeline pipeline,
            ActorManager... actorManagers)
    {
        super(label);
        // The manager is not stored here; the listeners it registers on the box and the pipeline
        // keep it reachable.
        new ActorToggleButtonManager(this, pipeline, actorManagers);
    }
}

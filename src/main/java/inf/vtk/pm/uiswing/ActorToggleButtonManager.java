/*
 * Keeps a toggle button and a group of actor managers in sync. A click sets every manager's
 * visibility to the button's selected state and re-renders the pipeline. Any pipeline property
 * change re-derives the button's enabled and selected states from the managers.
 */
package inf.vtk.pm.uiswing;

import inf.vtk.pm.ActorManager;
import inf.vtk.pm.Pipeline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JToggleButton;

/**
 * Update for actor toggle buttons.
 */
class ActorToggleButtonManager implements ActionListener, PropertyChangeListener
{
    private ActorManager[] actorManagers_;

    private JToggleButton button_;

    private Pipeline pipeline_;

    ActorToggleButtonManager (JToggleButton button, Pipeline modelAdapter,
            ActorManager actorManager)
    {
        this(button, modelAdapter, new ActorManager[] { actorManager });
    }

    ActorToggleButtonManager (JToggleButton button, Pipeline pipeline,
            ActorManager[] actorManagers)
    {
        // Remove null components;
        List<ActorManager> ams = new LinkedList<ActorManager>();
        // Null managers are dropped so that the loops below need no checks; if every entry is
        // null, the button ends up disabled and unselected.
        for (ActorManager am : actorManagers) {
            if (am != null) {
                ams.add(am);
            }
        }
        actorManagers = ams.toArray(new ActorManager[ams.size()]);
        // Save reference.
        pipeline_ = pipeline;
        actorManagers_ = actorManagers;
        button_ = button;
        // Register listeners
        button_.addActionListener(this);
        pipeline_.addPropertyChangeListener(this);
        // Visual update
        update();
    }

    @Override
    public void actionPerformed (ActionEvent e)
    {
        for (int i = 0; i < actorManagers_.length; i++) {
            // Visibility is set even on managers that cannot render at the moment.
            actorManagers_[i].setVisible(button_.isSelected());
        }
        pipeline_.render();
    }

    @Override
    public void propertyChange (PropertyChangeEvent evt)
    {
        // Every property name triggers a refresh; the event contents are ignored.
        update();
    }

    /**
     * The button is selected iff at least one actor manager can render and is
     * visible. It is enabled iff at least one actor manager can render.
     */
    void update ()
    {
        boolean selected = false;
        boolean enabled = false;

        for (int i = 0; i < actorManagers_.length; i++) {
            ActorManager actorManager = actorManagers_[i];
            // Example: one manager renderable but hidden and another visible but not renderable
            // gives enabled true and selected false.
            if (actorManager.canRender() && actorManager.isVisible()) {
                selected = true;
            }
            if (actorManager.canRender()) {
                enabled = true;
            }
        }
        button_.setEnabled(enabled);
        // setSelected fires no action event on a JToggleButton, so this never loops back into
        // actionPerformed.
        button_.setSelected(selected);
    }
}

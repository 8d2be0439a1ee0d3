/*
 * Builds a toolbar of toggle buttons for node, edge, face and element ID labels, plus one for
 * local frames. Each ID button is an ActorToggleButton built from the IDLabelsPipeline and two of
 * its actor managers, looked up by name: one for labels and one for points. The local-frame button
 * is bound to the LocalFramePipeline when one is given. Callers can leave out any of the four ID
 * buttons through the Items varargs, but the local-frame button is always added.
 */
package inf.vtk.pm.uiswing;

import inf.swing.IcebSwingUtils;
import inf.vtk.pm.IDLabelsPipeline;
import inf.vtk.pm.LocalFramePipeline;

import java.awt.Image;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class IDLabelsPanel extends JToolBar
{

    private static final long serialVersionUID = 1L;

    /**
     * Names the ID buttons a caller may leave out. The local-frame button has no entry here, so it
     * cannot be left out.
     */
    public enum Items {NODES, EDGES, FACES, ELEMENTS};
    
    /**
     * Uses the icon when an image was loaded and falls back to the text otherwise, so a missing
     * image still gives a readable button. The tooltip is set in both cases.
     */
    private static void configure(JToggleButton toggleButton, Image image,
            String alternativeText, String tooltipText)
    {
        if (image != null) {
            toggleButton.setIcon(new ImageIcon(image));
        }
        else {
            toggleButton.setText(alternativeText);
        }
        toggleButton.setToolTipText(tooltipText);
    }
    
    private final JToggleButton nodeIDsTB_;
    private final JToggleButton edgeIDsTB_;
    private final JToggleButton faceIDsTB_;
    private final JToggleButton elementIDsTB_;
    private final JToggleButton localFrameTB_;
    
    public IDLabelsPanel(IDLabelsPipeline idlp, LocalFramePipeline lfp)
    {
        // The cast makes the varargs array itself null rather than empty. The null check in the
        // main constructor treats that as leaving nothing out.
        this(idlp, lfp, (Items[])null);
    }
    
    public IDLabelsPanel(IDLabelsPipeline idlp, LocalFramePipeline lfp, Items... omita)
    {
        Image nodeNumImg = IcebSwingUtils.getImage("icons/node-num.gif");
        Image edgeNumImg = IcebSwingUtils.getImage("icons/edge-num.gif");
        Image faceNumImg = IcebSwingUtils.getImage("icons/face-num.gif");
        Image elementNumImg = IcebSwingUtils.getImage("icons/element-num.gif");

        Set<Items> omit;
        // A null array and an empty one both leave nothing out, and duplicate items collapse into
        // one entry in the set.
        if (omita != null) {
            omit = new HashSet<Items>(Arrays.asList(omita));
        }
        else {
            omit = new HashSet<Items>();
        }
        
        nodeIDsTB_ = new ActorToggleButton(idlp, 
                idlp.getActorManager("Nodes labels"),
                idlp.getActorManager("Nodes points"));
        
        edgeIDsTB_    = new ActorToggleButton(idlp, 
                                              idlp.getActorManager("Edge labels"),
                                              idlp.getActorManager("Edge points"));
        faceIDsTB_    = new ActorToggleButton(idlp, 
                                              idlp.getActorManager("Faces labels"),
                                              idlp.getActorManager("Faces points"));
        elementIDsTB_ = new ActorToggleButton(idlp, 
                                              idlp.getActorManager("Element labels"),
                                              idlp.getActorManager("Element points"));
        
        // Without a LocalFramePipeline this is a plain JToggleButton tied to no pipeline, but it
        // is still configured and added.
        if( lfp != null ) {
            localFrameTB_ = new ActorToggleButton(lfp, 
                                                  lfp.getActorManager("REF frames"));
        } else {
            localFrameTB_ = new JToggleButton();
        }
        
        configure(nodeIDsTB_,    nodeNumImg,    "Nodes",    "Show node id's");
        configure(edgeIDsTB_,    edgeNumImg,    "Edges",    "Show edge id's");
        configure(faceIDsTB_,    faceNumImg,    "Faces",    "Show face id's");
        configure(elementIDsTB_, elementNumImg, "Elements", "Show element id's");
        configure(localFrameTB_, null,          "LF",       "Show local frames");

        // Left-out buttons are still built and configured above; they are only kept off the
        // toolbar.
        if (!omit.contains(Items.NODES))
            add(nodeIDsTB_);
        if (!omit.contains(Items.EDGES))
            add(edgeIDsTB_);
        if (!omit.contains(Items.FACES))
            add(faceIDsTB_);
        if (!omit.contains(Items.ELEMENTS))
            add(elementIDsTB_);
        add(localFrameTB_);
        // Keeps the toolbar fixed in its container so the user cannot drag it out.
        setFloatable(false);
    }

}

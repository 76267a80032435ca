package edu.quatadex.cs.madison.llama.syntax.gui.actions;

import edu.quatadex.cs.madison.gui.actions.WriteImage;
import edu.quatadex.cs.madison.llama.syntax.gui.TreeContainer;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * <code>SaveTree</code> is a sub-class of <code>WriteImage</code>.
 * This class writes the current parse tree visible in a
 * <code>TreeContainer</code> to an image file.
 *
 */
public class SaveTree extends WriteImage {
    /**
     * The tree component storing the image to be saved.
     */
    private TreeContainer treeContainer;

    /**
     * Constructs a save tree operation.
     *
     * @param treeContainer a container that can contain a
     * <code>TreeComponent</code>.
     * @param parent the parent component.
     */
    public SaveTree(final TreeContainer treeContainer, final Component parent) {
        // No component is given yet. The active tree is looked up each time the action runs, so
        // the tree currently visible is the one saved.
        super(null, parent);

        this.treeContainer = treeContainer;
    }

    /**
     * Saves a tree that can be contained in a container that
     * stores a <code>TreeComponent</code>.
     * 
     * @param e an <code>ActionEvent</code>.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // Set the component to contain the tree image to save.
        super.setComponent(treeContainer.getActiveComponent());

        // Unlike printing, no size adjustment is made, so the image uses the component's current
        // size.
        super.actionPerformed(e);
    }
}

package edu.quatadex.cs.madison.llama.syntax.gui.actions;

import edu.quatadex.cs.madison.gui.actions.PrintImage;
import edu.quatadex.cs.madison.llama.syntax.gui.TreeContainer;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * <code>PrintTree</code> is a sub-class of <code>PrintImage</code>.
 * This class prints the parse tree visible in a
 * <code>TreeContainer</code>.
 *
 */
public class PrintTree extends PrintImage {
    /**
     * The tree component storing the image to print.
     */
    private TreeContainer treeContainer;

    /**
     * Constructs a print job for <code>TreeContainer</code>.
     *
     * @param treeContainer a container that can contain a
     * <code>TreeComponent</code>.
     * @param parent the parent component.
     */
    public PrintTree(final TreeContainer treeContainer,
            final Component parent) {
        // No component is given yet. The active tree is looked up each time the action runs, so
        // switching the visible tree changes what prints.
        super(null, parent);

        this.treeContainer = treeContainer;
    }

    /**
     * Prints a tree that can be contained in a container that
     * stores a <code>TreeComponent</code>.
     * 
     * @param e an <code>ActionEvent</code>.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // Adjust the size of the container before printing the tree.
        treeContainer.adjustSize();

        // Set the component to contain the tree image to print.
        super.setComponent(treeContainer.getActiveComponent());

        // resetSize runs only if this call returns normally. An exception leaves the container at
        // its adjusted size.
        super.actionPerformed(e);

        // Restore the size of the container after printing.
        treeContainer.resetSize();
    }
}

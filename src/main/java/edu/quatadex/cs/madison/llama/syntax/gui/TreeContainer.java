package edu.quatadex.cs.madison.llama.syntax.gui;

/**
 * TreeContainer
 *
 * This interface represents a Component that may display more
 * than one TreeComponent.
 */
 public interface TreeContainer {

    /**
     * Adjust's the preferred size so that all TreeComponents
     * will be displayed in it's entirely at once. This affects
     * the getPreferredSize() of the TreeComponents, not this
     * TreeContainer.
     */
    public void adjustSize();

    /**
     * Returns the TreeComponent currently being displayed.
     *
     * @return TreeComponent being displayed
     */
    public TreeComponent getActiveComponent();

    /**
     * Undoes any adjustments made by a call to adjustSize(),
     * so that getPreferredSize() is defined by the contents
     * and layout rules of the TreeComponent itself.
     */
    public void resetSize();
}

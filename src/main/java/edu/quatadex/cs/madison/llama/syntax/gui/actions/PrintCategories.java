package edu.quatadex.cs.madison.llama.syntax.gui.actions;


import java.awt.Frame;

import javax.swing.ListModel;

/**
 * <code>PrintCategories</code> is a sub-class of
 * <code>PrintListModel</code> that prints an array of
 * categories representing a category lexicon
 * stored in a <code>LlamaSyntaxDocument</code>.
 *
 */
public class PrintCategories extends PrintListModel<String> {

    /**
     * Constructs a print job that prints relevant components
     * of the specified frame.
     *
     * @param frame the frame whose printable components will be printed.
     */
    public PrintCategories(Frame frame) {
        super(frame, "Print_Categories");
    }

    /**
     * Retrieves the list model which stores the set of
     * categories to be printed.
     * 
     * @return the list model to be printed.
     */
    @Override
    protected ListModel<String> getListModel() {
        // Categories are read from the action's current document when printing runs, so a document
        // has to be set by then.
        return getDocument().getCategories();
    }

    /**
     * Prints a category.  Returns the category.
     * 
     * @return the category to be printed.
     */
    @Override
    protected String getString(String category) {
        // Categories are already strings, so each one prints unchanged.
        return category;
    }
}

package edu.quatadex.cs.madison.llama.syntax.gui.actions;

import edu.quatadex.cs.madison.document.actions.AbstractPrint;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.ListModel;

/**
 * <code>PrintListModel</code> is a sub-class of
 * <code>AbstractPrint</code> that prints an array of
 * <code>Strings</code>.  The <code>Strings</code> depend on
 * the list model being managed by a <code>JListEditor</code>.
 *
 */
public abstract class PrintListModel<P> extends
        AbstractPrint<LlamaSyntaxDocument> {
    /**
     * The font used to print the document contents.
     */
    private Font font;

    /** 
     * Constructs a print job that prints relevant components
     * of the specified frame.
     *
     * @param frame the frame whose printable components will be printed.
     * @param nameKey the key to retrieve localized name of action.
     */
    public PrintListModel(Frame frame, String nameKey) {
        super(frame, nameKey);
    }

    /**
     * Retrieves the font to use to draw the document.
     * @return the font that should be used to print this
     * printable.
     */
    @Override
    public Font getDocumentFont() {
        // This stays null until setFont is called.
        return font;
    }

    /**
     * Retrieves the text that comprises the list model
     * to print.
     * 
     * @return the <code>Strings</code> to print.
     */
    @Override
    protected String[] getDocumentText() {
        // Subclasses supply the model and the text for each item. This method turns them into one
        // printed line per element.
        ListModel<P> listModel = getListModel();
        int size = listModel.getSize();
        // An empty model gives an empty array, not null.
        String[] text = new String[size];

        for (int index = 0; index < size; index++) {
            // Model order is kept, so element 0 becomes the first printed line.
            text[index] = getString(listModel.getElementAt(index));
        } // end for

        return text;
    }

    /**
     * Retrieves the list model which stores the list of
     * <code>String</code>s to be printed.
     * 
     * @return the list model to be printed.
     */
    protected abstract ListModel<P> getListModel();

    /**
     * Prints a <code>String</code>.
     * 
     * @param p the object to be printed.
     * @return the string representation of the object.
     */
    protected abstract String getString(P p);

    /**
     * Sets the font to use to draw the text stored
     * in the list model.
     *
     * @param f the font used to print the bottom view.
     */
    public void setFont(Font f) {
        font = f;
    }
}

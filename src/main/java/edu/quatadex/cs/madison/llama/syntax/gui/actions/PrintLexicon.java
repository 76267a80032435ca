package edu.quatadex.cs.madison.llama.syntax.gui.actions;

import edu.quatadex.cs.madison.llama.syntax.LexicalItem;

import java.awt.Frame;

import javax.swing.ListModel;

/**
 * <code>PrintLexicon</code> is a sub-class of
 * <code>PrintListModel</code> that prints an array of
 * <code>LexicalItem</code>s.
 *
 */
public class PrintLexicon extends PrintListModel<LexicalItem> {

    /**
     * Constructs a print job that prints relevant components
     * of the specified frame.
     *
     * @param frame the frame whose printable components will be printed.
     */
    public PrintLexicon(Frame frame) {
        super(frame, "Print_Lexicon");
    }

    /**
     * Retrieves the list model which stores the set of
     * <code>LexicalItem</code>s to be printed.
     * 
     * @return the list model to be printed.
     */
    @Override
    protected ListModel<LexicalItem> getListModel() {
        // The lexicon is read from the action's current document when printing runs, so a document
        // has to be set by then.
        return getDocument().getLexicon();
    }

    /**
     * Prints a <code>LexicalItem</code>.  Returns the string
     * representation of the <code>LexicalItem</code> given
     * a <code>LexicalItem</code>.
     * 
     * @param li the lexical item to be printed.
     * @return the string representation of the lexical item.
     */
    @Override
    protected String getString(LexicalItem li) {
        // The true flag selects one of LexicalItem's text forms. Plain toString is not used for
        // printing.
        return li.toString(true);
    }
}

package edu.quatadex.cs.madison.llama.syntax.gui.actions;

import edu.quatadex.cs.madison.llama.syntax.Rule;

import java.awt.Frame;

import javax.swing.ListModel;

/**
 * <code>PrintRules</code> is a sub-class of
 * <code>PrintListModel</code> that prints an array of
 * <code>Rules</code>.
 *
 */
public class PrintRules extends PrintListModel<Rule> {

    /**
     * Constructs a print job that prints relevant components
     * of the specified frame.
     *
     * @param frame the frame whose printable components will be printed.
     */
    public PrintRules(Frame frame) {
        super(frame, "Print_Rules");
    }

    /**
     * Retrieves the list model which stores the set of
     * <code>Rule</code>s to be printed.
     * 
     * @return the list model to be printed.
     */
    @Override
    protected ListModel<Rule> getListModel() {
        // Rules are read from the action's current document when printing runs, so a document has
        // to be set by then.
        return getDocument().getRules();
    }

    /**
     * Prints a <code>Rule</code>.  Returns the string
     * representation of the <code>Rule</code>.
     * 
     * @return the rule to be printed.
     */
    @Override
    protected String getString(Rule rule) {
        // Each rule prints as its own toString text, one rule per line.
        return rule.toString();
    }
}

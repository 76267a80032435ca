package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.gui.StringField;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;

/**
 * TokenField
 *
 * This class is an abstract class representing an editable field that
 * is checked against Categories or Words in a document. This
 * check usually is against tokenized strings that represent such elements.
 */
public abstract class TokenField extends StringField {

    private boolean allowSpaces;
    protected LlamaSyntaxDocument document;

    public TokenField(boolean allowSpaces) {
	this(allowSpaces,null);
    }

    public TokenField(boolean allowSpaces, LlamaSyntaxDocument document) {

	// The document gets the same allowSpaces flag, so disallowed spaces are stripped while typing
	// and dashes or equals signs become bars before any check.
	super(new BarDocument(allowSpaces));

        this.allowSpaces = allowSpaces;
	this.document = document;
    }

    public boolean isValid(String test) {

	// With no document, any non-empty text counts as valid.
	if (document == null) {
	    return test != null && !test.equals("");
	} else if (!allowSpaces) {
            return containsToken(test);
        } else {
            return containsTokens(test);
        }
      
    }
    
    protected abstract boolean containsToken(String test);
    protected abstract boolean containsTokens(String[] tokens);

    /**
     * Private String overload used by isValid; it splits on whitespace runs before calling the
     * abstract array form.
     */
    private boolean containsTokens(String s) {
        return containsTokens(s.split("\\s+"));
    }

    public boolean containsValidValue() {
        // The text is trimmed before checking, so " NP " is checked as "NP".
        return isValid(super.getValue().trim());
    }

    public String getValue() {
	if (!containsValidValue()) {
	    return null;
	} else {
	    return super.getValue().trim();
	}
    }

    public void setDocument(LlamaSyntaxDocument document) {
	this.document = document;
	// Repaint so the display reflects validity against the new document.
	this.repaint();
    }
}

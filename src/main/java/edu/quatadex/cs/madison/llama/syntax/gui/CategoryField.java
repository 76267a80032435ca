/*
 * Checks field text against the categories of a LlamaSyntaxDocument. Every check answers false
 * while no document is set.
 */
package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;

/**
 * CategoryField
 *
 * A TokenField that gets it's values matched from the categories in a Document.
 */
public class CategoryField extends TokenField {
    
    public CategoryField(boolean allowSpaces){
        super(allowSpaces);
    }

    public CategoryField(boolean allowSpaces, LlamaSyntaxDocument document) {
        super(allowSpaces,document);
    }

    protected boolean containsToken(String test) {
	if (document != null) {
	    return document.containsCategory(test);
	} else {
	    return false;
	}
    }
    
    /**
     * Checks the whole token array in one call. When spaces are allowed, TokenField builds this
     * array by splitting the field text on runs of whitespace.
     */
    protected boolean containsTokens(String[] tokens) {
	if (document != null) {
	    return document.containsCategories(tokens);
	} else {
	    return false;
	}
    }
}

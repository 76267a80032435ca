package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;

/**
 * <code>WordField</code> is a sub-class of <code>TokenField</code> in
 * which tokens should be words.
 *
 */
public class WordField extends TokenField {
    /**
     * Constructs a <code>WordField</code> without a document.
     */
    public WordField(boolean isInputParseable) {
        super(isInputParseable);
    }

    /**
     * Constructs a <code>WordField</code>.
     */
    public WordField(boolean isInputParseable, LlamaSyntaxDocument doc) {
        super(isInputParseable, doc);
    }

    /**
     * Does the word <code>str</code> exist in the lexicon
     * managed by the document?
     */
    @Override
    protected boolean containsToken(String str) {
        // Without a document there is no lexicon, so every word counts as unknown.
        return (document != null) ? document.containsValidWord(str) : false;
    }

    /**
     * Do all of the words <code>str</code> exist in the lexicon
     * managed by the document?
     */
    @Override
    protected boolean containsTokens(String[] str) {
        // The same rule applies to a group: with no document the whole group is rejected.
        return (document != null) ? document.containsValidWords(str) : false;
    }
}

/*
 * Filters text entering a field: an insert at offset 0 that starts with a space is dropped, dashes
 * and equals signs become combining bar marks, and when spaces are disallowed every space is
 * stripped before the text reaches the parent document.
 */
package edu.quatadex.cs.madison.llama.syntax.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class BarDocument extends PlainDocument {

    private boolean allowSpaces;

    public BarDocument() {
        this(true);
    }

    public BarDocument(boolean allowSpaces) {
        this.allowSpaces = allowSpaces;
    }

    public void insertString(int offs, String str, AttributeSet as) throws BadLocationException {
        // The whole insert is dropped, not just its space: " NP" at offset 0 adds nothing. Inserts
        // at any later offset skip this check.
        if (offs == 0 && str.indexOf(' ') == 0) {
            return;
        }
        // Dashes and equals signs become combining overline / double overline bars.
        str = str.replace('-', (char) 0x0305);
        str = str.replace('=', (char) 0x033f);

        if (!allowSpaces) {
            if (str.indexOf(' ') >= 0) {

                // Spaces are counted first so the result array has the exact size. For example, "N
                // P" gives a count of 1 and a two-char array holding "NP".
                int count = 0;
                char[] test = new char[str.length()];
                str.getChars(0, str.length(), test, 0);
                for (int i = 0; i < test.length; i++) {
                    if (test[i] == ' ') {
                        count++;
                    }
                }
                char[] chars = new char[test.length - count];
                int temp = 0;
                for (int i = 0; i < test.length; i++) {
                    if (test[i] != ' ') {
                        chars[temp] = test[i];
                        temp++;
                    }
                }
                str = new String(chars);
            }
        }

        super.insertString(offs, str, as);
    }
}

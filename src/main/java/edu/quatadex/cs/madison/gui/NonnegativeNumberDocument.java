package edu.quatadex.cs.madison.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Rejects any edit whose result has a leading sign or is not accepted by Double.parseDouble, which
 * also takes forms like "1e3" or "Infinity". An edit that leaves the text empty is allowed.
 */
public class NonnegativeNumberDocument extends PlainDocument {

	/**
	 * Ensures that the text after the insert is either empty or looks like a
	 * valid nonnegative number.
	 * 
	 * @param offset
	 *            The offset into the document at which the insert should occur.
	 * @param str
	 *            The String to insert.
	 */
	protected boolean checkInsert(int offset, String str) {
		boolean result;
		String trialString = null;

		try {
			// The edit is tried on a copy first. For example, inserting "." at offset 1 of "12"
			// gives "1.2".
			StringBuilder builder = new StringBuilder();
			builder.append(super.getText(0, offset));
			builder.append(str);
			builder.append(super.getText(offset, this.getLength() - offset));

			trialString = builder.toString();
			checkText(trialString);
			result = true;
		} catch (Exception e) {
			// parseDouble throws on "", so empty text is accepted here. A null trialString means
			// getText failed, and the edit is rejected.
			result = ((trialString != null) && trialString.equals(""));
		}

		return result;
	}

	/**
	 * Ensures that the text remaining after the removal is either empty or
	 * looks like a valid nonnegative number.
	 * 
	 * @param offset
	 *            The original offset into the component.
	 * @param len
	 *            The length of text to remove.
	 */
	protected boolean checkRemove(int offset, int len) {
		boolean result;
		String trialString = null;

		try {
			StringBuilder builder = new StringBuilder();
			// The text after the removed range is joined straight onto the prefix. Removing 1 char
			// at offset 1 of "1.5" gives "15".
			builder.append(super.getText(0, offset));
			builder.append(super.getText(offset + len, this.getLength() - offset
					- len));
			trialString = builder.toString();
			checkText(trialString);
			result = true;
		} catch (Exception e) {
			result = ((trialString != null) && trialString.equals(""));
		}

		return result;
	}

	/**
	 * Ensures that the text after the replacement is either empty or looks
	 * like a valid nonnegative number.
	 * 
	 * @param offset
	 *            The offset into the document at which the replacement starts.
	 * @param len
	 *            The length of text to replace.
	 * @param str
	 *            The String to insert.
	 */
	protected boolean checkReplace(int offset, int len, String str) {
		boolean result;
		String trialString = null;

		try {
			StringBuilder builder = new StringBuilder();
			builder.append(super.getText(0, offset));
			builder.append(str);
			builder.append(super.getText(offset + len, this.getLength() - offset
					- len));
			trialString = builder.toString();
			checkText(trialString);
			result = true;
		} catch (Exception e) {
			result = ((trialString != null) && trialString.equals(""));
		}

		return result;
	}

	private void checkText(String text) throws NumberFormatException {
		// A leading sign is rejected; the rest must parse as a double.
		if ((text.trim().startsWith("-")) || (text.trim().startsWith("+"))) {
			throw new NumberFormatException();
		}

		Double.parseDouble(text);
	}

	/**
	 * This method is overridden to ensure that user-supplied text meets the
	 * criteria of the field.
	 */
	public void insertString(int offset, String str, AttributeSet atts)
			throws BadLocationException {
		// A rejected edit is dropped silently; no exception reaches the caller.
		if (checkInsert(offset, str)) {
			super.insertString(offset, str, atts);
		}
	}

	/**
	 * This method is overridden to ensure that user-supplied text meets the
	 * criteria of the field.
	 */
	public void remove(int offset, int len) throws BadLocationException {
		if (checkRemove(offset, len)) {
			super.remove(offset, len);
		}
	}

	/** Replace a range of text. */
	public void replace(int offset, int len, String str, AttributeSet atts)
			throws BadLocationException {
		// The whole result is checked first. Without a DocumentFilter, the superclass then applies
		// it as remove and insertString, and each of these is checked again.
		if (checkReplace(offset, len, str)) {
			super.replace(offset, len, str, atts);
		}
	}
}

/*
 * A JTextPane whose paragraphs are centered, bold, 12-point sans serif, and whose preferred and
 * minimum sizes follow its current bounds.
 */
package edu.quatadex.cs.madison.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class TextEditor extends JTextPane {
	/** The color of the border */
	private Color borderColor;
	private Dimension currentSize;
	private final Dimension MINIMUM_SIZE = new Dimension(10, 10);
	private SimpleAttributeSet attributes;

	public TextEditor() {
		super();
		attributes = new SimpleAttributeSet();

		StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_CENTER);
		StyleConstants.setFontFamily(attributes, "Sans Serif");
		StyleConstants.setFontSize(attributes, 12);
		StyleConstants.setBold(attributes, true);

		setParagraphAttributes(attributes, true);

		currentSize = new Dimension(MINIMUM_SIZE);
	}

	/**
	 * Returns the last non-zero bounds, or 10x10 before the first layout. For example, once laid
	 * out at 200x50 it reports 200x50. It returns the shared currentSize object itself, so a
	 * caller that changes it changes the size this editor reports.
	 */
	public Dimension getPreferredSize() {
		Rectangle bounds = getBounds();

		if ((bounds.width > 0) && (bounds.height > 0)) {
			currentSize.width = bounds.width;
			currentSize.height = bounds.height;
		}

		return currentSize;
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	/**
	 * Adds the color to the stored attribute set and applies the whole set again, so the alignment
	 * and font settings are kept.
	 */
	public void setTextColor(Color textColor) {
		StyleConstants.setForeground(attributes, textColor);
		setParagraphAttributes(attributes, true);
	}
}

package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.llama.syntax.LexicalItem;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * LexicalItemCellRenderer
 *
 * This is the cell renderer used to render LexicalItems in a list.
 *
 * Instances of this class will look up the LexicalItem in the grammar and 
 * display this item in red if it isn't valid in the grammar. Otherwise, the
 * item will appear in the list's normal colors. Other than that, it's a normal JLabel.
 */
public class LexicalItemCellRenderer extends JLabel implements ListCellRenderer<LexicalItem> {
    
    /**
     * One label instance is reused for every cell, so text and both colors must be set on each
     * call or the previous cell's state would show.
     */
    private LlamaSyntaxDocument document;
    
    public LexicalItemCellRenderer(LlamaSyntaxDocument document){
	setOpaque(true);
	setHorizontalAlignment(LEFT);
	setFont(new Font("SansSerif", Font.PLAIN, 12));
	
	this.document = document;
    }
    
    public Component getListCellRendererComponent(JList<? extends LexicalItem> list, LexicalItem value,
            int index, boolean isSelected, boolean cellHasFocus) {

        Color background;
        Color foreground;

        LexicalItem item = value;

        setText(item.toString(true));

        if (isSelected) {
            background = list.getSelectionBackground();
            foreground = list.getSelectionForeground();
        } else {
            background = list.getBackground();
            foreground = list.getForeground();
        }

        // Red overrides the selection foreground too, while the background keeps the selection
        // color, so an invalid selected item still shows as selected.
        if(!document.isValid(item)) {
             foreground = Color.RED;
        }

        setBackground(background);
        setForeground(foreground);

        return this;
    }
    
    /**
     * The document is dereferenced on every render, so it must be non-null before the list paints;
     * the change shows on the next repaint.
     */
    public void setDocument(LlamaSyntaxDocument document){
	this.document = document;
    }

}

package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;
import edu.quatadex.cs.madison.llama.syntax.Rule;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * RuleCellRenderer
 *
 * This is the cell renderer used to render rules in a list.
 * Each rule is shown using its text form.
 *
 * If the rule is marked as inactive, it will appear in a light gray.
 * If the rule isn't valid in the document, it will appear in red.
 * Otherwise it will appear in the list's normal colors.
 */
public class RuleCellRenderer extends JLabel implements ListCellRenderer<Rule> {
    
    private LlamaSyntaxDocument document;

    /**
     * Light gray, 204 on each channel.
     */
    private static final Color INACTIVE = new Color(204,204,204);

    public RuleCellRenderer(LlamaSyntaxDocument document) {

        super();
        setOpaque(true);
        setHorizontalAlignment(LEFT);

	this.document = document;
    }
    
    public Component getListCellRendererComponent(JList<? extends Rule> list, Rule value,
            int index, boolean isSelected, boolean cellHasFocus) {

        Color background;
        Color foreground;

        Rule rule = value;

        setText(rule.toString());

        if (isSelected) {
            background = list.getSelectionBackground();
            foreground = list.getSelectionForeground();
        } else {
            background = list.getBackground();
            foreground = list.getForeground();
        }

        if (!document.isValid(rule)) {
            foreground = Color.RED;
        }

        // Checked after validity, so an inactive rule shows gray even when invalid or selected.
        if (!rule.isActive()) {
            foreground = INACTIVE;
        }

        setBackground(background);
        setForeground(foreground);

        return this;
    }
    
    /**
     * The document is dereferenced on every render, so it must be non-null before the list paints.
     */
    public void setDocument(LlamaSyntaxDocument document){
	this.document = document;
    }
}

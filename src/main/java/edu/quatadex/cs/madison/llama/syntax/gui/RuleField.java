package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.gui.EditorField;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;
import edu.quatadex.cs.madison.llama.syntax.Rule;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * RuleField
 *
 * An editable field for CFG Rules. RuleField is a composition of CategoryField
 * components.
 *
 * When a Rule is entered by the user, the LHS must be contained in the 
 * grammar, and each RHS category must be contained in the grammar as well.
 */
public class RuleField extends JPanel implements EditorField<Rule>, PropertyChangeListener {

    /**
     * The fields for entering the data for the rule.
     */
    private CategoryField lhsField;
    private CategoryField rhsField;
    private JLabel arrow;
    
    /**
     * The document ruleField reads data from.
     */
    private LlamaSyntaxDocument document;

    /**
     * Constructs a new RuleField that reads valid data from the supplied
     * LlamaSyntaxDocument.
     * 
     * @param	document
     */
    public RuleField(LlamaSyntaxDocument document) {

	super();
        this.document = document;

        // The LHS disallows spaces so it holds one category; the RHS allows spaces so it holds a
        // sequence of categories.
        lhsField = new CategoryField(false,document);
        arrow = new JLabel("\u2192"); // literal arrow symbol
        rhsField = new CategoryField(true, document);

	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	this.setLayout(layout);

	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	// Extra horizontal space is split 20:80 between the LHS and RHS fields.
	c.weightx = 20;
	layout.setConstraints(lhsField, c);
	this.add(lhsField);

	c.fill = GridBagConstraints.NONE;
	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.weightx = 0.0;
	layout.setConstraints(arrow, c);
	this.add(arrow);

	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridx = 2;
	c.gridy = 0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.gridheight = 1;
	c.weightx = 80;
	layout.setConstraints(rhsField, c);
	this.add(rhsField);
    }

    /**
     * Adds a PropertyChangeListener to this RuleField.
     * 
     * This class will forward the command to the underlying fields.
     *
     * @param	propertyName
     * @param	pcl
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
        // Each listener is registered on both fields, so events come from the subfields, not this
        // panel.
        lhsField.addPropertyChangeListener(propertyName, pcl);
	rhsField.addPropertyChangeListener(propertyName, pcl);
    }

    /**
     * A RuleField contains a valid value if and only if the underlying LHS and RHS
     * fields are both valid.
     *
     * @return	true if and only if  lhsField.containsValidValue() == true    
     *		&& rhsField.containsValidValue() == true
     */
    public boolean containsValidValue() {
        return lhsField.containsValidValue() && rhsField.containsValidValue();
    }
    
    protected void firePropertyChanged() {
        // Fires on both fields, so a listener added through this class can be notified once per
        // field.
        lhsField.firePropertyChanged();
	rhsField.firePropertyChanged();
    }
    
    public Component getEditorFieldComponent() {
        return this;
    }

    /**
     * If this RuleField contains a valid value, this method returns a Rule
     * with the value of the LHS field as it's LHS, and the whitespace-separated
     * tokens of the RHS field as it's RHS.
     *
     * @return	null if this RuleField does not contain a valid value. A Rule
     * containing the values of the LHS and RHS fields otherwise.
     */
    public Rule getValue() {
        if (!containsValidValue()) {
            return null;
        } else {
	   String lhs = lhsField.getValue();
           // The RHS value is already trimmed, so no empty leading token appears; "NP  VP" splits
           // into ["NP", "VP"].
           String[] rhs = rhsField.getValue().split("\\s+");

           return new Rule(lhs, rhs);
        }
    }

    /**
     * Listens for changes in the underlying document. Right now,
     * this just allows edits to the CategoryFields to match
     * against the correct document.
     *
     * @param	pce
     */
    public void propertyChange(PropertyChangeEvent pce) {
	// Both category fields get the event so they validate against the current document.
	if (pce.getPropertyName().equals("DOCUMENT_EDITED")) {
	    lhsField.propertyChange(pce);
	    rhsField.propertyChange(pce);
	    this.firePropertyChanged();
	}
    }

    /**
     * Removes a PropertyChangeListener from this RuleField.
     * <p>
     * This class forwards the command to the underlying fields.
     *
     * @param	propertyName
     * @param	pcl
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
        lhsField.removePropertyChangeListener(propertyName, pcl);
	rhsField.removePropertyChangeListener(propertyName, pcl);
    }

    /**
     * Sets the keyboard focus to the LHS field.
     */
    public void requestFocus() {
       lhsField.requestFocus();
    }
    
    /**
     * Changes the grammar document that this RuleField reads data from.
     *
     * @param	document
     */
    public void setDocument(LlamaSyntaxDocument document){
	this.document = document;
        lhsField.setDocument(document);
	rhsField.setDocument(document);
	this.repaint();
    }
    
    /**
     * Toggles the status of this RuleField. This class forwards the method
     * call to the underlying LHS and RHS fields.
     *
     * @param	isEnabled
     */
    public void setEnabled(boolean isEnabled) {
        lhsField.setEnabled(isEnabled);
	rhsField.setEnabled(isEnabled);
    }

    /**
     * Sets the Action to dispatch when the ENTER key is pressed.
     * This function forwards the method call to the rhsField.
     *
     * @param	a
     */
    public void setEnterAction(Action a) {
        // Enter triggers the action only from the RHS field.
        rhsField.setEnterAction(a);
    }

    /**
     * JPanel's constructor sets the font before these fields exist, so each null check is needed.
     * The arrow label takes the font too.
     */
    public void setFont(Font f) {

	if (lhsField != null) {
	    lhsField.setFont(f);
	}
	if (arrow != null) {
	    arrow.setFont(f);
	}
	if (rhsField != null) {
	    rhsField.setFont(f);
	}
    }

    /**
     * If <code>value == null</code>, clears the underlying LHS and RHS
     * fields. Otherwise, sets the LHS fields value to <code>value.getLHS()</code>
     * and the rhsField's value to the tokens of <code>value.getRHS()</code>
     * joined by single spaces.
     *
     * @param	value
     */
    public void setValue(Rule value) {
	if (value == null) {
	    lhsField.setValue(null);
	    rhsField.setValue(null);
	} else {
	    lhsField.setValue(value.getLHS());
	    String[] tokens = value.getRHS();
	    String rhs;
	    // Tokens are joined with single spaces, e.g. ["NP", "VP"] gives "NP VP"; an empty RHS
	    // gives "".
	    if (tokens.length > 0) {
		rhs = tokens[0];
	    } else {
		rhs = "";
	    }
	    for (int i = 1; i < tokens.length; i++) {
		rhs += " " + tokens[i];
	    }
	    rhsField.setValue(rhs);
	}
    }
}

package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.gui.EditorField;
import edu.quatadex.cs.madison.llama.syntax.LexicalItem;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;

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
 * LexicalItemField
 *
 * An editable field for creating Lexical Items.
 * <p>
 * If a LexicalItem is entered by the user, the word portion must be nonempty, and 
 * the category portion must match a category of the grammar document.
 */
public class LexicalItemField extends JPanel implements EditorField<LexicalItem> , PropertyChangeListener {

    /**
     * The fields for entering the data for the LexicalItem.
     */
    private CategoryField categoryField;
    private WordField wordField;
    
    /**
     * The document this LexicalItemField reads data from.
     */
    private LlamaSyntaxDocument document;

    /**
     * Constructs a new LexicalItemField that reads valid data from the
     * supplied LlamaSyntaxDocument.
     * 
     * @param document
     */
    public LexicalItemField(LlamaSyntaxDocument document) {

	super();

        this.document = document;

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
	setLayout(layout);

        JLabel wordLabel = new JLabel("Word:");
        
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        
        layout.setConstraints(wordLabel, c);
        add(wordLabel);

	// Passing false keeps the word to a single token; spaces are stripped as they are typed.
	wordField = new WordField(false);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	// Extra horizontal space is split 60:40 between the word field and the category field.
	c.weightx = 60;
	c.anchor = GridBagConstraints.WEST;

	layout.setConstraints(wordField, c);
	this.add(wordField);

	JLabel categoryLabel = new JLabel("Category:", JLabel.RIGHT);
	c.fill = GridBagConstraints.NONE;
	c.gridx = 2;
	c.gridy = 0;
	// RELATIVE makes this label the next-to-last cell in the row; the category field then takes
	// REMAINDER.
	c.gridwidth = GridBagConstraints.RELATIVE;
	c.gridheight = 1;
	c.weightx = 0.0;
	// The constraints object is reused, so this ipadx of 5 and the EAST anchor also apply to the
	// category field below.
	c.ipadx = 5;
	c.anchor = GridBagConstraints.EAST;
	layout.setConstraints(categoryLabel, c);
	this.add(categoryLabel);

        // A category field that disallows spaces accepts exactly one category.
        categoryField = new CategoryField(false,document);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridx = 3;
	c.gridy = 0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.gridheight = 1;
	c.weightx = 40;
	layout.setConstraints(categoryField, c);
	this.add(categoryField);
    }

    /**
     * Adds a PropertyChangeListener to this LexicalItemField.
     *
     * @param	propertyName the name of the property to listen on
     * @param	pcl
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
        // Listeners are registered on both subfields rather than on this panel, so events arrive
        // from the subfields.
        categoryField.addPropertyChangeListener(propertyName, pcl);
	wordField.addPropertyChangeListener(propertyName, pcl);
    }

    /**
     * A LexicalItemField contains a valid value if and only if the underlying
     * fields contain valid values.
     *
     * @return	true if and only if the underlying components contain a valid value.
     */
    public boolean containsValidValue() {
        return categoryField.containsValidValue() && wordField.containsValidValue();
    }
    
    protected void firePropertyChanged() {
        // Fires only through the category field; a listener added through this class is registered
        // there as well, so it is reached.
        categoryField.firePropertyChanged();
    }
    
    public Component getEditorFieldComponent() {
        return this;
    }

    /**
     * If this LexicalItemField contains a valid value, this method returns a LexicalItem
     * with the value of the category field as it's category, and the value of the word
     * field as it's word portion.
     *
     * @return	null if this LexicalItemField does not contain a valid value. A LexicalItem
     * containing the values of the word and category fields otherwise.
     */
    public LexicalItem getValue() {
        // Never returns a partial item; both parts must pass validation first.
        if (!containsValidValue()) {
            return null;
        } else {
            return new LexicalItem(wordField.getValue(), categoryField.getValue());
        }
    }
    
    /**
     * JPanel's constructor sets the font before the subfields exist, so both null checks are
     * needed. Only the two entry fields take the font; the labels keep their own.
     */
    public void setFont(Font f) {
	if (categoryField != null) {
	    categoryField.setFont(f);
	}
	if (wordField != null) {
	    wordField.setFont(f);
	}
    }

    /**
     * Listens for changes in the underlying document. Right now,
     * this just allows edits to the CategoryField to match
     * against the correct document.
     *
     * @param	pce
     */
    public void propertyChange(PropertyChangeEvent pce) {
	// Only the category field receives the event; the word field is not forwarded it.
	if (pce.getPropertyName().equals("DOCUMENT_EDITED")) {
	    categoryField.propertyChange(pce);
	    this.firePropertyChanged();
	}
    }

    /**
     * Removes a PropertyChangeListener from this LexicalItemField.
     * <p>
     * This class forwards the command to the underlying fields.
     *
     * @param	propertyName
     * @param	pcl
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
        categoryField.removePropertyChangeListener(propertyName, pcl);
	wordField.removePropertyChangeListener(propertyName, pcl);
    }

    /**
     * Sets the keyboard focus to the WordField.
     */
    public void requestFocus() {
       wordField.requestFocus();
    }
    
    /**
     * Changes the grammar document that this LexicalItemField reads
     * data from.
     *
     * @param	document
     */
    public void setDocument(LlamaSyntaxDocument document){
	// The document is passed on to the category field only; the word field keeps whatever document
	// it had.
	this.document = document;
        categoryField.setDocument(document);
	this.repaint();
    }
    
    /**
     * Toggles the status of this LexicalItemField. 
     *
     * @param	isEnabled
     */
    public void setEnabled(boolean isEnabled) {
        // The panel's own enabled state and its labels are not changed.
        categoryField.setEnabled(isEnabled);
	wordField.setEnabled(isEnabled);
    }

    /**
     * Sets the Action to dispatch when the ENTER key is pressed.
     *
     * @param	a
     */
    public void setEnterAction(Action a) {
        // Enter triggers the action only from the category field, not the word field.
        categoryField.setEnterAction(a);
    }

    /**
     * If <code>value == null</code>, clears the underlying WordField 
     * and CategoryField. Otherwise, sets the underlying WordField's
     * value to <code>value.getWord()</code> and the underlying 
     * CategoryField's value to <code>value.getCategory()</code>.
     */
    public void setValue(LexicalItem value) {
	if (value == null) {
	    wordField.setValue(null);
	    categoryField.setValue(null);
	} else {
	    wordField.setValue(value.getWord());
	    categoryField.setValue(value.getCategory());
	}
    }
}

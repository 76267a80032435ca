package edu.quatadex.cs.madison.gui;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A panel holding an <code>EditorField</code> whose contents are kept in a
 * text document.
 * <br><br>
 * Every change of the document is announced to the field's listeners as a
 * <code>PropertyConstants.FIELD_MODIFIED</code> property change.  A change
 * of the edited grammar document repaints the field, so that the validity
 * of its contents is shown anew.
 *
 * @param <E> the type of value that the field holds
 */
public abstract class AbstractEditorField<E> extends JPanel implements
		EditorField<E>, DocumentListener, PropertyChangeListener {

	/**
	 * Tells the listeners that the contents of the field have changed.
	 */
	public void firePropertyChanged() {
		firePropertyChange(PropertyConstants.FIELD_MODIFIED, null, getValue());
	}

	public void changedUpdate(DocumentEvent e) {
		firePropertyChanged();
	}

	public Component getEditorFieldComponent() {
		return this;
	}

	public void insertUpdate(DocumentEvent e) {
		firePropertyChanged();
	}

	/**
	 * Repaints the field when the document it is checked against changes.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		repaint();
	}

	public void removeUpdate(DocumentEvent e) {
		firePropertyChanged();
	}
}

/*
 * A String editor field built on a ValidatingTextField, with this class as its validator. Any
 * non-null, non-empty text counts as valid. It listens to the text field's document; the Document
 * constructor also registers on the supplied document before installing it.
 */
package edu.quatadex.cs.madison.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class StringField extends AbstractEditorField<String> implements
		Validator<String> {

	protected ValidatingTextField textField;

	public StringField(Document document) {
		this();
		document.addDocumentListener(this);
		textField.setDocument(document);
	}

	public StringField() {
		textField = new ValidatingTextField(this);
		setLayout(new BorderLayout());
		add(textField, BorderLayout.CENTER);
		textField.getDocument().addDocumentListener(this);
	}

	public void addDocumentListener(DocumentListener listener) {
		textField.getDocument().addDocumentListener(listener);
	}

	/** Checks whether the input string is non-null and non-empty. */
	public boolean isValid(String text) {
		return (text != null) && (!text.equals(""));
	}

	public boolean containsValidValue() {
		return isValid(getValue());
	}

	public Document getDocument() {
		return textField.getDocument();
	}

	/**
	 * Returns the raw text, so an empty field gives "" rather than null, and isValid rejects it.
	 */
	public String getValue() {
		return textField.getText();
	}

	public void requestFocus() {
		textField.requestFocus();
	}

	public void setEnabled(boolean enabled) {
		textField.setEnabled(enabled);
	}

	public void setEnterAction(Action action) {
		textField.setEnterAction(action);
	}

	/**
	 * The null check covers any call made before the constructor has assigned textField.
	 */
	public void setFont(Font font) {
		if (textField != null) {
			textField.setFont(font);
		}
	}

	public void setValue(String newValue) {
		textField.setText(newValue);
	}

}

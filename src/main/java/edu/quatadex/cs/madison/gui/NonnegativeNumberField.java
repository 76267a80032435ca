package edu.quatadex.cs.madison.gui;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Field whose document accepts only nonnegative numbers or empty text.
 */
public class NonnegativeNumberField extends JTextField {

	private double initialValue;

	public NonnegativeNumberField() {
		this(0);
	}

	public NonnegativeNumberField(double initialValue) {
		// Uses the double's string form, so the default shows "0.0".
		this.setText("" + initialValue);
	}

	/**
	 * Every instance gets the checking document, including for the constructor's setText.
	 */
	protected Document createDefaultModel() {
		return new NonnegativeNumberDocument();
	}

	/**
	 * Attempts to convert the text in the field into a <code>double</code> and
	 * returns it. Any uninterpretable text results in the value zero.
	 */
	public double getValue() {
		// Text that does not parse, such as an empty field, yields 0.
		String inputText = getText();
		double result = 0;

		if ((inputText != null) || (!inputText.equals(""))) {
			try {
				result = Double.parseDouble(inputText);
			} catch (Exception e) {
				result = 0;
			}
		}

		return result;
	}

	public void setValue(double value) {
		setText("" + value);
	}
}

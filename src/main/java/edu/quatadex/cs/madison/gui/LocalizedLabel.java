package edu.quatadex.cs.madison.gui;

import edu.quatadex.cs.madison.localization.Localization;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label whose text comes from the "Strings" bundle by tag. The no-argument form leaves it empty.
 */
public class LocalizedLabel extends JLabel {

	/** The bundle that contains the current locale's strings. */
	private ResourceBundle strings;

	public LocalizedLabel() {
	}

	public LocalizedLabel(String stringResourceTag) {
		performLocaleSpecificInitialization(stringResourceTag);
	}

	/**
	 * A convenience constructor to initialize an icon as well as text for the
	 * label.
	 */
	public LocalizedLabel(String tag, Icon icon, int position) {
		this(tag);
		setIcon(icon);
		setHorizontalAlignment(position);
	}

	public LocalizedLabel(String tag, int position) {
		this(tag);
		setHorizontalAlignment(position);
	}

	/**
	 * The bundle is read once, so a later change of locale does not update the text.
	 */
	private void performLocaleSpecificInitialization(String stringResourceTag) {
		strings = ResourceBundle.getBundle("Strings", Localization.getLocale());
		setText(strings.getString(stringResourceTag));
	}

}

package edu.quatadex.cs.madison.gui;

import edu.quatadex.cs.madison.gui.actions.AbstractLocalizedAction;
import edu.quatadex.cs.madison.localization.Localization;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Text is looked up by tag in the "Strings" bundle for Localization's locale, and the tag also
 * becomes the action command. With an action, the action supplies the text.
 */
public class LocalizedButton extends JButton {

	/** The bundle that contains the current locale's strings. */
	private ResourceBundle strings;

	public LocalizedButton() {
	}

	public LocalizedButton(AbstractLocalizedAction action) {
		super(action);
	}

	public LocalizedButton(String tag) {
		performLocaleSpecificInitialization(tag);
	}

	/**
	 * A convenience constructor to initialize an icon as well as text for the
	 * button.
	 */
	public LocalizedButton(String tag, Icon icon) {
		this(tag);
		setIcon(icon);
	}

	/**
	 * getString throws MissingResourceException for an unknown tag.
	 */
	private void performLocaleSpecificInitialization(String tag) {
		strings = ResourceBundle.getBundle("Strings", Localization.getLocale());
		setActionCommand(tag);
		setText(strings.getString(tag));
	}

}

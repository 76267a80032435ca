package edu.quatadex.cs.madison.gui;

import edu.quatadex.cs.madison.localization.Localization;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A modal dialog that names an application, its version, its credits and
 * the people to contact, and is closed by its OK button.
 */
public class AboutDialog {

	/** The dialog shown by <code>showDialog()</code>. */
	private JDialog dialog;

	/**
	 * Creates the dialog.
	 *
	 * @param parent the frame over which the dialog is shown
	 * @param nameKey the key of the localized name of the application
	 * @param version the version of the application
	 * @param creditKeys the keys of the localized credits
	 * @param contacts the people to contact, as they are shown
	 */
	public AboutDialog(Frame parent, String nameKey, String version,
			String[] creditKeys, String[] contacts) {
		ResourceBundle strings = ResourceBundle.getBundle("Strings",
				Localization.getLocale());
		String name = strings.getString(nameKey);

		ArrayList<String> lines = new ArrayList<String>();
		lines.add(name + " " + version);
		lines.add(" ");
		for (String key : creditKeys) {
			lines.add(strings.getString(key));
		}
		lines.add(" ");
		for (String contact : contacts) {
			lines.add(contact);
		}

		JOptionPane pane = new JOptionPane(lines.toArray(),
				JOptionPane.INFORMATION_MESSAGE);
		dialog = pane.createDialog(parent, strings.getString("About") + " "
				+ name);
	}

	/**
	 * Shows the dialog and returns once the user has closed it.
	 */
	public void showDialog() {
		dialog.setVisible(true);
	}
}

package edu.quatadex.cs.madison.gui;

import edu.quatadex.cs.madison.io.ResourceLoader;
import edu.quatadex.cs.madison.localization.Localization;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.DefaultEditorKit;

/**
 * Text field with a right-click Cut/Copy/Paste menu whose names and icons come from the resource
 * tag.
 */
public class LocalizedTextField extends JTextField implements MouseListener {

	/** The popup menu for this component. */
	private JPopupMenu popup;

	/** The bundle that contains the current locale's strings. */
	protected ResourceBundle strings;

	/**
	 * strings must be loaded before createAction reads from it.
	 */
	public LocalizedTextField() {
		performLocaleSpecificInitialization();

		// Create actions
		Action copyAction = createAction(new DefaultEditorKit.CopyAction(),
				"Copy");
		Action cutAction = createAction(new DefaultEditorKit.CutAction(), "Cut");
		Action pasteAction = createAction(new DefaultEditorKit.PasteAction(),
				"Paste");

		// Build the popup menu.
		popup = new JPopupMenu();

		JMenuItem cutItem = new JMenuItem(cutAction);
		popup.add(cutItem);

		JMenuItem copyItem = new JMenuItem(copyAction);
		popup.add(copyItem);

		JMenuItem pasteItem = new JMenuItem(pasteAction);
		popup.add(pasteItem);

		// Register as a mouse listener. When the user presses the popup
		// trigger, the popup menu will appear.
		this.addMouseListener(this);
	}

	/**
	 * The tag is both the bundle key and the icon file's base name. For example, "Copy" loads
	 * Copy-16x16.png and Copy-32x32.png from the resources folder.
	 */
	private Action createAction(Action action, String resourceTag) {
		// Set the name, the small icon and the large icon.
		action.putValue(Action.NAME, strings.getString(resourceTag));

		Icon icon = ResourceLoader.getIcon(this,
				"/edu/quatadex/cs/madison/resources/" + resourceTag + "-16x16.png");
		action.putValue(Action.SMALL_ICON, icon);

		icon = ResourceLoader.getIcon(this,
				"/edu/quatadex/cs/madison/resources/" + resourceTag + "-32x32.png");
		action.putValue(Action.LARGE_ICON_KEY, icon);

		return action;
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
		if (event.isPopupTrigger()) {
			Point point = event.getPoint();
			// No scroll adjustment is needed because the point is already in this field's
			// coordinates.
			popup.show(this, point.x, point.y);
		}
	}

	/**
	 * The popup trigger comes on press or on release depending on the platform.
	 */
	public void mouseReleased(MouseEvent event) {
		mousePressed(event);
	}

	private void performLocaleSpecificInitialization() {
		strings = ResourceBundle.getBundle("Strings", Localization.getLocale());
	}

}

package edu.quatadex.cs.madison.gui.actions;

import edu.quatadex.cs.madison.io.FileTypeFilter;
import edu.quatadex.cs.madison.io.ObjectReader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * An action that reads an object from a user-chosen file using an
 * <code>ObjectReader</code> and notifies listeners of the object read.
 *
 * @see ObjectReader
 * @see AbstractLocalizedAction
 * @see #actionPerformed(ActionEvent)
 */
public class ReadObject<T> extends AbstractLocalizedAction {

  /** Constant identifying the success of a reading event. */
  public static final String SUCCESS = "ReadObject:SUCCESS";

  /**
   * The parent GUI component of any error dialogs.
   */
  private Component parent;

  /** The dialog used to pick the file to read. */
  private JFileChooser dialog;

  /**
   * This is kept apart from the action's own change support and carries only SUCCESS events.
   */
  private PropertyChangeSupport support = new PropertyChangeSupport(this);

  private ObjectReader<T> reader;

  private String error;

  private String errorOpen;

  private String title;

  /**
   * Holds the object from the last successful read.
   */
  private T object;

  /**
   * Initialize this menu item using the text for it given in the
   * properties file.
   *
   * @param parent the parent of the dialog, if any, which results
   * from a recoverable failure of this action
   * @param id the string identifying which name of an action to use
   */
  protected ReadObject(Component parent, String id) {
    // Perform the superclass's behavior, returning the shell of this action
    super(id);

    // Keep track of the parent of a dialog if one results from failure
    this.parent = parent;

    // Create an open dialog
    dialog = new JFileChooser(new File("."));
    dialog.setDialogType(JFileChooser.OPEN_DIALOG);
    // The accept-all filter stays available so files with any extension can still be chosen.
    dialog.setAcceptAllFileFilterUsed(true);
    // The title is the localized name put into NAME by the superclass constructor.
    dialog.setDialogTitle((String) getValue(NAME));
  }

  /**
   * The reader also supplies the dialog's file filters.
   */
  public ReadObject(Component component, String key, ObjectReader<T> reader) {
    this(component, key);
    setReader(reader);
  }

  /**
   * Perform the action associated with this command, namely, reading
   * an object from a file chosen by the user and notifying listeners
   * of the object read.
   *
   * @param e ignored
   */
  public void actionPerformed(ActionEvent e) {
    // Without a reader the action does nothing, not even showing the dialog.
    if (reader == null) {
      return;
    }
    // Show the dialog used to get the file to read
    if (dialog.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
      // Get the selected file
      File file = dialog.getSelectedFile();

      // Read the object from the file
      try {
        // The old value is null, so PropertyChangeSupport fires on every success, even when the
        // same object is read twice.
        object = reader.readObject(file);

        // Let listeners know that reading succeeded
        support.firePropertyChange(SUCCESS, null, object);
      }

      // If the file cannot be read
      catch (IOException exception) {
        JOptionPane.showMessageDialog
            (parent,
             getString("ERROR_IO_READ"),
             getString("ERROR"),
             JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    super.addPropertyChangeListener(listener);
    // Listeners get both the action's own property changes and SUCCESS notifications.
    support.addPropertyChangeListener(SUCCESS, listener);
  }

  /**
   * A null reader disables the action and adds no filters.
   */
  protected void setReader(ObjectReader<T> reader) {
    this.reader = reader;

    // Add file filters for all file types, converting to uppercase
    // so as to eliminate duplicates
    if (reader != null) {
      // Arrays.sort below reorders this returned array in place.
      String[] names = reader.getFileTypes();

      // Sort the names to make the list of filters in the dialog box
      // appear to be in alphabetical order
      Arrays.sort(names);

      // Add the file filters to the dialog
      Enumeration<FileTypeFilter> e = FileTypeFilter.createCaseInsensitiveFilters(names);
      while (e.hasMoreElements()) {
        FileFilter filter = e.nextElement();
        // Each filter covers all spellings of one type that differ only in case.
        dialog.addChoosableFileFilter(filter);
      }
    }
  }
}  //ReadObject

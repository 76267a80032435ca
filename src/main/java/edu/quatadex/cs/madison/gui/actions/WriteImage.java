package edu.quatadex.cs.madison.gui.actions;

import edu.quatadex.cs.madison.io.ComponentImageWriter;
import edu.quatadex.cs.madison.io.FileTypeFilter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * An action that writes the image of a component as an image file
 * in a user-given format as given in the <code>ImageIO.getWriterFormatNames()</code>
 * and then as an alphabetized list of file extensions in the user dialog
 * used to access an acceptable extension.  The format extension is
 * appended to the selected file as needed.
 * <br><br>
 * If the image cannot be written, a dialog frame indicating the
 * failure is posted.
 *
 * @see ComponentImageWriter
 * @see FileTypeFilter
 */
public class WriteImage extends AbstractLocalizedAction {

  /**
   * The component whose image will be saved.
   */
  private Component component;

  /**
   * The parent GUI component of the message window.
   */
  private Component parent;

  /**
   * The dialog used to pick the format of the file to write.
   */
  private JFileChooser dialog;

  /**
   * Initialize this menu item using the text for it given in the
   * properties file.
   *
   * @param component the component whose image will be saved
   * @param parent the parent of any error dialogs
   */
  public WriteImage(Component component, Component parent) {
    // Perform the superclass's behavior, returning the shell of this action
    super("Save_Image");

    // Keep track of the parent
    this.parent = parent;

    // Keep track of the component whose image will be saved
    this.component = component;

    // Create a save dialog
    dialog = new JFileChooser(new File("."));
    dialog.setDialogType(JFileChooser.SAVE_DIALOG);
    // With accept-all off, the selected filter is always a format filter, whose description
    // actionPerformed uses as the format name.
    dialog.setAcceptAllFileFilterUsed(false);
    dialog.setDialogTitle(getString("Save_Image"));

    // Get the file formats
    String[] type = ImageIO.getWriterFormatNames();

    // Sort the names to make the list of filters in the dialog box
    // appear to be in alphabetical order
    Arrays.sort(type);

    // Add each file type as an acceptable filter in the dialog
    Enumeration<FileTypeFilter> e = FileTypeFilter.createCaseInsensitiveFilters(type);
    // Each filter's description is the first spelling of a format after sorting. Uppercase sorts
    // first, so "JPG" is chosen over "jpg".
    while (e.hasMoreElements()) {
      FileFilter filter = e.nextElement();
      dialog.addChoosableFileFilter(filter);
    }
  }  //WriteImage

  /**
   * Perform the action associated with this command, namely, to get the
   * name and type of image to used to store the image of the component
   * given when this action was initialized, and then write the image
   * to the disk using the given name and image format.
   *
   * @param e ignored
   */
  public void actionPerformed(ActionEvent e) {
    // Show the dialog used to get the file to write
    if (dialog.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
      // Get the file extension, taken to be the name of the image format
      String formatName = dialog.getFileFilter().getDescription();
      // The format comes from the chosen filter, not from the extension the user typed.
      File file = dialog.getSelectedFile();

      // If the file's name does not terminate with the format name
      // (preceded by a dot), add the format extension to the file's name
      if (!file.getName().toLowerCase().endsWith("." + formatName.toLowerCase())) {
        // For example, "chart" saved as png becomes "chart.png". "chart.PNG" is kept as typed
        // because the comparison ignores case, and "chart.jpg" becomes "chart.jpg.png".
        file = new File(file.getAbsolutePath() + "." + formatName.toLowerCase());
      }

      // Write the image to the disk of the component whose image will be saved
      try {
        // A false result means no ImageIO writer handles the format; the image was not written.
        boolean error = !ComponentImageWriter.write(component, formatName, file);

        // If no writer could handle the image format
        if (error) {
          // Post a dialog indicating the error
          JOptionPane.showMessageDialog
              (parent,
               getString("ERROR_IMAGE_FORMAT"),
               getString("ERROR"),
               JOptionPane.ERROR_MESSAGE);
        }
      }

      // Post a message if an I/O error transpired
      catch (IOException exception) {
        //////////////////////////////////
        // Post a dialog indicating the error
        //////////////////////////////////
        JOptionPane.showMessageDialog
            (parent,
             getString("ERROR_IO_SAVE"),
             getString("ERROR"),
             JOptionPane.ERROR_MESSAGE);
      }
    }
  }  //actionPerformed

  /**
   * Set the component whose image is to be written to the disk.
   */
  public void setComponent(Component component) {
    // The component is read when the action runs, so a later call changes what is saved.
    this.component = component;
  }
}  //WriteImage

package edu.quatadex.cs.madison.document.actions;

import edu.quatadex.cs.madison.configuration.Configuration;
import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.document.EditableWriterFactory;
import edu.quatadex.cs.madison.io.FileTypeFilter;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Menu entry or button for writing abstract document to a file chosen by
 * the user.
 * <p>
 * Documents can be saved this way whenever some active document is
 * available.
 * </p>
 * 
 * 
 * @param D
 *          Type of active document being saved.
 * @param F
 *          Factory for producing a document writer.
 */
public class AbstractSaveAs<D extends Editable,
                            F extends EditableWriterFactory>
extends AbstractGeneralSave<D, F> {
  // /////////////////////// FIELDS ///////////////////////////////
  /** Chooser for the file to save to. */
  private JFileChooser fileChooser;
  
  /**
   * If the manually entered name does not end with this suffix, it is appended.
   */
  private String defaultSuffix;
  
  // /////////////////////// INITIALIZATION ////////////////////////
  /**
   * Construct completely initialized controller for document saving.
   * 
   * @param fileTypes
   *          What file types to offer; the first is the default suffix.
   * @param frame
   *          Parent of progress monitors.
   * @param writerFactory
   *          Factory for writing a document.
   */
  public AbstractSaveAs(String[] fileTypes,
                        Frame frame,
                        F writerFactory) {
    // The super constructor caches the localized title, so it is ready when the chooser's dialog
    // title is set below.
    super("Save_as", frame, writerFactory);
    
    // Create and configure file chooser.
    fileChooser = new JFileChooser(new File("."));
    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    fileChooser.setAcceptAllFileFilterUsed(true);
    
    // Set dialog title.
    fileChooser.setDialogTitle(title);
    
    // Get configuration if the location is already known. Otherwise, the
    // user will need to make the configuration.
    File currentDir;
    // A missing Current_Directory key leaves null, which starts the chooser in the user's default
    // directory.
    try {
      String currentDirStr = Configuration.getString("Current_Directory");
      currentDir = new File(currentDirStr);
    } catch (Exception e) {
      currentDir = null;
    }
    fileChooser.setCurrentDirectory(currentDir);
    
    // Add all the file filters we can build to the file chooser.
    Enumeration<FileTypeFilter> filters = FileTypeFilter.createCaseInsensitiveFilters(fileTypes);
    while (filters.hasMoreElements()) {
      FileFilter filter = filters.nextElement();
      fileChooser.addChoosableFileFilter(filter);
    }
    
    // Store default suffix.
    if (fileTypes.length > 0) {
      // The first type becomes the suffix that promptForFile appends. An empty array means no
      // suffix is ever appended.
      defaultSuffix = fileTypes[0];
    } else {
      defaultSuffix = null;
    }
    
    // Explicitly set the default filter so that there is a deterministic state
    // early on.
    setDefaultFilter();
  }
  
  // //////////////////ACTIONS/////////////
  /**
   * Store the current document to a selected file. If no file is chosen (the
   * user cancels), then this is a no-op. If a file is chosen, the directory
   * is recorded in the configuration, the file becomes the document's file
   * and the document is saved.
   */
  public void actionPerformed(ActionEvent e) {
    // Record file to which file will be written.
    File candidateFile = promptForFile(fileChooser, parent);
    
    // A cancelled dialog returns null and changes nothing, including the stored directory.
    if (candidateFile != null) {
      // Store the current directory in the config.
      File currentDirectory = fileChooser.getCurrentDirectory();
      // The directory is stored before saving. The new file is then recorded through the manager,
      // whose FILE_CHANGED event updates file synchronously, and save() depends on that order. The
      // file stays recorded even if the write fails.
      try {
        Configuration.setString("Current_Directory",
                                currentDirectory.getAbsolutePath());
      } catch (Exception exception) {
        // Ignore problems storing config data.
      }
      
      // Record the new file to save to.
      manager.fireDocumentFileChanged(document, candidateFile);
      
      // Actually save the document.
      save();
    } // No else because a cancel has no effect.
  }
  
  @Override
  protected String getTitle() {
    return "Save_as";
  }
  
  /**
   * Enables or disables this action based on current state. In this save,
   * only a document must be available.
   */
  protected void handleEnabling() {
    // Edited state is irrelevant here: a document with or without a file can be saved under a new
    // name.
    if (document != null) {
      // There is a document to save so we enable menu choice.
      setEnabled(true);
    } else {
      // There is no document to save.
      setEnabled(false);
    }
  }
  
  /**
   * Ask the user for a file to which to write the document.
   * <p>
   * If the chosen name does not end with the {@link #defaultSuffix}, the
   * extension is appended.
   * 
   * @param chooser
   *          The chooser to show.
   * @param parent
   *          The parent of the dialog.
   * 
   * @return The file that was chosen for writing or {@code null} if a valid
   *         selection was not made.
   */
  protected File promptForFile(JFileChooser chooser, Frame parent) {
    // Ask the user for a file.
    int choice = chooser.showSaveDialog(parent);
    
    // Null signals that the dialog was cancelled or closed.
    File activeFile = null;
    if (choice == JFileChooser.APPROVE_OPTION) {
      // Get selected file.
      activeFile = chooser.getSelectedFile();
      
      // Check for proper suffix.
      if (defaultSuffix != null &&
          !activeFile.getName().toLowerCase().endsWith("." + defaultSuffix.
                                                       toLowerCase())) {
        // With suffix "txt", "notes" becomes "<dir>/notes.txt", "NOTES.TXT" is kept, and
        // "data.csv" becomes "data.csv.txt". The check ignores case, but the appended suffix keeps
        // its configured case.
        String fileString = activeFile.getAbsolutePath();
        fileString = fileString + "." + defaultSuffix;
        activeFile = new File(fileString);
      }
    }
    
    return activeFile;
  }
  
  /**
   * Sets whether the file chooser offers a filter which accepts all
   * filenames. This is, by default, added automatically.
   * 
   * @param acceptAll
   *          Whether to use the accept all file filter.
   */
  public void setAcceptAllFileFilterUsed(boolean acceptAll) {
    fileChooser.setAcceptAllFileFilterUsed(acceptAll);
    // Toggling accept-all changes the filter list, so the first remaining filter is selected
    // again.
    setDefaultFilter();
  }
  
  /**
   * Select the first choosable file filter, if there is one.
   */
  private void setDefaultFilter() {
    // Get the available filters.
    FileFilter[] filters = fileChooser.getChoosableFileFilters();
    
    // With no filters at all, the chooser's current filter is left unchanged.
    if (filters.length > 0) {
      fileChooser.setFileFilter(filters[0]);
    }
  }
}

package edu.quatadex.cs.madison.document.actions;

import edu.quatadex.cs.madison.configuration.Configuration;
import edu.quatadex.cs.madison.document.AbstractEditableReader;
import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.document.EditableFactory;
import edu.quatadex.cs.madison.gui.BackgroundTaskDialog;
import edu.quatadex.cs.madison.io.FileTypeFilter;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Menu entry or button for reading a document.
 * <p>
 * If there is an open document, then the action is enabled or disabled based
 * on the document's current editing state.
 * 
 * @param D
 *          Type of document being operated upon.
 * @param F
 *          Type of factory for producing a document.
 * @param S
 *          Type of source.
 */
public abstract class AbstractOpen<D extends Editable,
                                   F extends EditableFactory<D, S>,
                                   S>
extends AbstractDocumentAction<D> {
  // /////////////////// FIELDS //////////////////////
  /**
   * Factory for producing documents.
   */
  private F factory;
  
  /** Frame for displaying progress monitors and file choosers. */
  private Frame parent;
  
  /** Chooser used to select the document to open. */
  private JFileChooser fileChooser;
  
  /** Most recent open or newly constructed active doc. */
  private D document;
  
  /** Text appearing on progress bar. */
  private String reading;
  
  /** Localized title for file chooser. */
  private String title;
  
  // /////////////////////// INITIALIZATION //////////////
  /**
   * Construct completely initialized controller for doc reading.
   * 
   * @param name
   *          Name that appears on the GUI action.
   */
  public AbstractOpen(String name, Frame parent, F factory) {
    super(name);
    performLocaleSpecificInitialization();
    
    document = null;
    
    // Store references for later progress monitors.
    this.parent = parent;
    this.factory = factory;
    
    // Create and configure file chooser.
    fileChooser = new JFileChooser(".");
    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    fileChooser.setAcceptAllFileFilterUsed(true);
    
    
    // Get configuration if the location is already known. Otherwise, the
    // user will need to make the configuration.
    File startingLocation;
    // A missing Current_Directory key throws and leaves null. setCurrentDirectory(null) then
    // starts the chooser in the user's default directory.
    try {
      String startString = Configuration.getString("Current_Directory");
      startingLocation = new File(startString);
    } catch (Exception e) {
      startingLocation = null;
    }
    // The stored directory is read only here. After that, this chooser keeps whatever directory it
    // last showed.
    fileChooser.setCurrentDirectory(startingLocation);
  }
  
  // /////////////////// ACCESS ////////////////////
  /**
   * Brings up a file-open dialog and reads a document from the chosen file
   * if it exists.
   * <p>
   * We track, in the config, the directory from which we read the doc.
   * <P>
   * This is a no-op if no document is chosen.
   */
  public void actionPerformed(ActionEvent e) {
    // Ask for a new document and do nothing if none is chosen.
    if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
      // File is chosen. Check validity and do nothing if invalid.
      File file = fileChooser.getSelectedFile();
      // The user can type the name of a file that does not exist, so existence is checked before
      // reading.
      if (!file.exists()) {
        JOptionPane.showMessageDialog(parent,
                                      getString("ERROR_IO_OPEN"),
                                      getString("ERROR"),
                                      JOptionPane.ERROR_MESSAGE);
      } else {
        // Get directory to record in case we want to open again.
        File directory = fileChooser.getCurrentDirectory();
        // The directory is stored only after an existing file has been chosen. setString also
        // rewrites current.cfg at once.
        try {
          Configuration.setString("Current_Directory",
                                  directory.getAbsolutePath());
        } catch (Exception exception) {
          // Ignore problems storing config data.
        }
        
        // Read doc from opened file.
        read(file);
      }
    }
  }
  
  /**
   * Create asynchronous reader for document and place this reader in its
   * necessary initial state.
   * 
   * @param file
   *          What to read.
   * @param factory
   *          How to make a document from the contents of the file.
   * 
   * @return Reader for creating document using {@code factory}.
   */
  protected abstract AbstractEditableReader<D, F, S> createReader(File file,
                                                                  F factory);
  
  /**
   * Obtain the parent frame responsible for displaying GUI components related
   * to this action.
   * 
   * @return Frame parent of this action.
   */
  protected Frame getParent() {
    return parent;
  }
  
  /**
   * There is no FILE_CHANGED here, because opening does not depend on the active file.
   */
  private static final String[] LISTENERS = {"DOCUMENT_ACTIVATED",
                                             "DOCUMENT_CLOSED",
                                             "DOCUMENT_EDITED"};
  @Override
  protected String[] getPropertyChangeListenerNames() {
    return LISTENERS;
  }
  
  /**
   * Decide whether to enable or disable this action based on recorded state
   * of the model.
   */
  private void handleEnabling() {
    // Open is disabled while the active document has unsaved edits, so opening never discards
    // them.
    if (document == null) {
      // No doc is open, so we can open any document.
      setEnabled(true);
    } else if (document.hasBeenEdited()) {
      // The current document has been edited, so we do not want to open a new one.
      setEnabled(false);
    } else {
      // Current doc has not been edited, so open is okay.
      setEnabled(true);
    }
  }
  
  /**
   * React to changes in document state by enabling or disabling this
   * action or simply recording any changes.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // Grab event data.
    String propertyName = e.getPropertyName();
    
    // DOCUMENT_EDITED carries nothing to record. It is listened for because hasBeenEdited may have
    // changed in either direction.
    if (propertyName.equals("DOCUMENT_ACTIVATED")) {
      // Clear old and set new document.
      document = (D)e.getNewValue();
    } else if (propertyName.equals("DOCUMENT_CLOSED")) {
      // Clear internal references for garbage collection.
      document = null;
    } else if (propertyName.equals("DOCUMENT_EDITED")) {
      // Nothing to record; only the enabling needs updating.
    }
    
    // Decide whether we need to activate or deactivate the action.
    handleEnabling();
  }
  
  /**
   * Record all strings that are specific to the locale and cache these as
   * instance variables for fast access later.
   */
  @Override
  protected void performLocaleSpecificInitialization() {
    // The super call sets strings, which the lookups below need.
    super.performLocaleSpecificInitialization();
    
    // Store complete text labeling progress monitor displayed from this action.
    reading = strings.getString("Reading");
    
    // Store generic title.
    title = strings.getString("Choose_a_file");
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
  }
  
  /**
   * Read document from the given file and with progress bar controlled by
   * this action.
   */
  protected void read(File file) {
    // Create background task.
    AbstractEditableReader<D, F, S> reader = createReader(file, factory);
    // Execute task with progress monitor.
    // This is where the document is read.
    BackgroundTaskDialog dialog = new BackgroundTaskDialog(parent,
                                                           reading,
                                                           reader);
    // getResult() below is null if reading was cancelled, failed or was interrupted. The reader
    // has already reported a failure to the user.
    dialog.execute();
    dialog.dispose();
    
    // Process the result of the reader.
    D newDocument = reader.getResult();
    // The manager attaches itself to a non-null document and makes it active with this file. A
    // null result while no document is active changes nothing.
    reader = null;
    
    /*
     * Notify document manager that a new document has been constructed. The
     * document may be null.
     */
    manager.fireDocumentCreated(newDocument, file);
  }
  
  /**
   * Adds case-insensitive filters to the list of user choosable file
   * filters.
   * 
   * @param extensions
   *          String array of file extensions to allow.
   */
  public void setFileTypes(String[] extensions) {
    // Add all the case-insensitive filters we can build.
    Enumeration<FileTypeFilter> filters = FileTypeFilter.createCaseInsensitiveFilters(extensions);
    // Each extension gets its own filter, and adding filters does not remove the accept-all
    // filter.
    while (filters.hasMoreElements()) {
      FileFilter filter = filters.nextElement();
      fileChooser.addChoosableFileFilter(filter);
    }
  }
}

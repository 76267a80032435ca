package edu.quatadex.cs.madison.document.actions;

import edu.quatadex.cs.madison.document.AbstractEditableWriter;
import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.document.EditableWriterFactory;
import edu.quatadex.cs.madison.gui.BackgroundTaskDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;

/**
 * Menu entry or button for writing abstract document to file.
 * 
 * @param D
 *          Type of document.
 * @param F
 *          Type of factory for producing a document writer.
 */
public abstract class AbstractGeneralSave<D extends Editable,
                                          F extends EditableWriterFactory>
extends AbstractDocumentAction<D> {
  // //////////////// FIELDS ///////////////////
  /** Frame for displaying progress monitors. */
  protected Frame parent;
  
  /**
   * Factory for writing a document.
   */
  protected F writerFactory;
  
  /**
   * The most recently activated document or {@code null} if no document is
   * active.
   */
  protected D document;
  
  /**
   * The file where {@link #document} was most recently opened or saved or
   * {@code null} if no document is active.
   */
  protected File file;
  
  /** Localized title text for the file save dialog appearing on this action. */
  protected String title;
  
  /** Localized text for the error messages appearing on this action. */
  protected String error, errorSave;
  /** Localized text for the messages indicating saving. */
  protected String writing;
  
  // /////////////////////// INITIALIZATION ////////////////////////
  /**
   * Construct completely initialized controller for document saving.
   * 
   * @param name
   *          Name that appears on the GUI action.
   * @param parent
   *          Parent of progress monitors.
   * @param writerFactory
   *          Factory for writing a document.
   */
  public AbstractGeneralSave(String name,
                             Frame parent,
                             F writerFactory) {
    super(name);
    this.parent = parent;
    this.writerFactory = writerFactory;
    
    // Stays disabled until the manager reports an active document.
    setEnabled(false);
  }
  
  // //////////////////ACTIONS/////////////
  /**
   * Store the current document to the appropriate file.
   */
  @Override
  public abstract void actionPerformed(ActionEvent e);
  
  /**
   * Unlike the other actions, this one needs FILE_CHANGED, because saving depends on the recorded
   * file.
   */
  private static final String[] LISTENERS = {"DOCUMENT_ACTIVATED",
                                             "DOCUMENT_CLOSED",
                                             "DOCUMENT_EDITED",
                                             "FILE_CHANGED"};
  @Override
  protected String[] getPropertyChangeListenerNames() {
    return LISTENERS;
  }
  
  /**
   * The resource key of the title that is associated with the file dialog
   * that this action generates.
   * 
   * @return The key of the title to use for the file dialog.
   */
  protected abstract String getTitle();
  
  /**
   * Decide whether or not to enable this action and enable or disable it.
   */
  protected abstract void handleEnabling();
  
  /**
   * React to changes in document or file status by enabling or disabling or
   * simply recording any changes.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // Grab event data.
    String propertyName = e.getPropertyName();
    
    // Every event, including the DOCUMENT_EDITED sent after a save, ends in handleEnabling, so the
    // enabled state follows the document's edited flag.
    if (propertyName.equals("DOCUMENT_ACTIVATED")) {
      // Record activated document.
      document = (D)e.getNewValue();
    } else if (propertyName.equals("DOCUMENT_CLOSED")) {
      // Clear internal references for garbage collection.
      document = null;
      // The manager clears its file without sending FILE_CHANGED, so the file is cleared here as
      // well.
      file = null;
    } else if (propertyName.equals("FILE_CHANGED")) {
      // Save As relies on this update happening synchronously, before it calls save().
      file = (File)e.getNewValue();
    } else if (propertyName.equals("DOCUMENT_EDITED")) {
      // Nothing to record; only the enabling needs updating.
    }
    
    // Decide whether the action needs to be activated or deactivated.
    handleEnabling();
  }
  
  /**
   * Record all strings that are specific to the locale and cache these as
   * instance variables for fast access later.
   */
  @Override
  protected void performLocaleSpecificInitialization() {
    // This runs from the AbstractDocumentAction constructor, so getTitle() must return a constant
    // that does not depend on subclass fields.
    super.performLocaleSpecificInitialization();
    
    // Store text labeling action.
    title = strings.getString(getTitle());
    if (title == null) {
      title = strings.getString("Save");
    }
    // ResourceBundle.getString throws MissingResourceException for an absent key, so these keys
    // must exist in the Strings bundle.
    error = strings.getString("ERROR");
    errorSave = strings.getString("ERROR_IO_SAVE");
    writing = strings.getString("Writing");
  }
  
  /**
   * Write the current document to the associated file. Does nothing if there
   * is no file.
   */
  protected void save() {
    // Without a file there is nowhere to write. Save stays disabled in that case, and Save As
    // records a file first.
    if (file != null) {
      // Create background task.
      AbstractEditableWriter writer = writerFactory.createWriter(file, document);
      // Execute task with progress monitor.
      BackgroundTaskDialog dialog = new BackgroundTaskDialog(parent,
                                                             writing,
                                                             writer);
      dialog.execute();
      dialog.dispose();
      dialog = null;
      
      // A failed write leaves the edits unsaved.
      try {
        // get() rethrows any failure from the writer's doInBackground, wrapped in
        // ExecutionException.
        writer.get();
      } catch (InterruptedException | ExecutionException e) {
        JOptionPane.showMessageDialog(parent,
                                      errorSave,
                                      error,
                                      JOptionPane.ERROR_MESSAGE);
        // Returning before setUnedited keeps the document marked edited, so Save stays enabled for
        // another attempt.
        return;
      }
      writer = null;
      
      // Written changes are permanent, so we no longer record this edit.
      document.setUnedited();
    }
  }
}

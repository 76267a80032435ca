package edu.quatadex.cs.madison.document;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

/**
 * This provides tools to fire document state changes in a particular
 * subset of the application and for other components to respond to those
 * events.
 * 
 */
public class DocumentManager<D extends Editable> {
  // //////////////// FIELDS //////////////
  /**
   * Support for notifying listeners of document changes.
   */
  private PropertyChangeSupport support;
  
  /**
   * The currently active, edited document, or {@code null} if there is no
   * active document.
   */
  private D document;
  
  /**
   * The currently active document's file.
   */
  private File file;
  
  // ///////////////// INITIALIZATION ///////////////
  private static DocumentManager instance;
  
  /**
   * Listeners register per property name, and every event names this manager as its source.
   */
  public DocumentManager() {
    support = new PropertyChangeSupport(this);
  }
  
  // ///////////// METHODS ////////////////
  /**
   * Adds the specified {@code PropertyChangeListener} for the named property.
   * 
   * @param propertyName
   *          The property to listen for.
   * @param listener
   *          A PropertyChangeListener object.
   * @see PropertyChangeSupport#addPropertyChangeListener
   */
  public void
  addPropertyChangeListener(String propertyName,
                            PropertyChangeListener listener) {
    // Void result, but basically sugar and ignorable.
    support.addPropertyChangeListener(propertyName, listener);
  }
  
  /**
   * Record a new active document and the file to which it is being saved or
   * from which it is being opened.
   * <p>
   * If the new active document is the same as the current one, then
   * listeners are notified of a change in file even though no change to
   * document will be reported.
   * 
   * @param newDocument
   *          Active document.
   * @param newFile
   *          Active file. This could be {@code null} meaning that the file
   *          location is unspecified.
   */
  public void fireDocumentActivated(D newDocument, File newFile) {
    // Notify change only if the document changed.
    if (newDocument != document) {
      // Notify interesting components.
      support.firePropertyChange("DOCUMENT_ACTIVATED",
                                 document,
                                 newDocument);
      
      // Reset state.
      document = newDocument;
    }
    
    // Always link document and file in case close then open but no GUI updates.
    fireDocumentFileChanged(newDocument, newFile);
  }
  
  /**
   * Closes a document in the document manager's named scope.
   * 
   * @param editable
   *          The active document to close.
   */
  public void fireDocumentClosed(D editable) {
    // Closing a document that is not active is ignored.
    if (editable == document) {
      // Notify interested components of close.
      support.firePropertyChange("DOCUMENT_CLOSED", document, null);
      
      // No document or file is active any more.
      document = null;
      // The file is cleared without a FILE_CHANGED event, so listeners that track the file must
      // clear it themselves on DOCUMENT_CLOSED.
      file = null;
    }
  }
  
  /**
   * Creates a document in the document manager's named scope and activates
   * it.
   * 
   * @param newDocument
   *          The created document (may be {@code null}).
   * @param newFile
   *          The file of the created document.
   */
  public void fireDocumentCreated(D newDocument, File newFile) {
    // Notify change only if the document changed.
    if (newDocument != document) {
      // Notify interesting components.
      if (newDocument != null) {
        // Only real documents can have a document manager
        newDocument.setDocumentManager(this);
      }
      // CREATED fires while the previous document is still recorded as active; ACTIVATED and
      // FILE_CHANGED follow from fireDocumentActivated. If the new document is already the current
      // one, no event fires and the file is left unchanged.
      support.firePropertyChange("DOCUMENT_CREATED",
                                 document,
                                 newDocument);
      
      // Reset state.
      fireDocumentActivated(newDocument, newFile);
    }
  }
  
  /**
   * Notify that document was edited.
   * 
   * @param editable
   *          Document that was edited (essentially set to
   *          needing save).
   */
  public void fireDocumentEdited(D editable) {
    // Edits to a document that is not active are not announced.
    if (editable == document) {
      // The old value is null, so PropertyChangeSupport never suppresses this event as unchanged.
      // Because setUnedited sends the same event, it signals any change of edited state.
      support.firePropertyChange("DOCUMENT_EDITED",
                                 null,
                                 editable);
    }
  }
  
  /**
   * Changes the active file for an active document.
   * <p>
   * Listeners are notified only if the given document is the active one and
   * the file changed; the file is changed to the new one after notifying the
   * listeners.
   * 
   * @param editable
   *          The active document.
   * @param newFile
   *          Active file. This could be {@code null} meaning that the file
   *          location is unspecified.
   */
  public void fireDocumentFileChanged(D editable, File newFile) {
    // Only the active document may change the file. fireDocumentActivated calls this after storing
    // the new document, so the new document always passes this check.
    if (editable == document) {
      // No document change, so notify only if file changed.
      if (newFile != file) {
        // Notify interesting components.
        support.firePropertyChange("FILE_CHANGED", file, newFile);
        
        // Update state.
        file = newFile;
      }
    }
  }
  
  /**
   * The active document.
   * 
   * @return An active document or {@code null} if there is no active doc.
   */
  public D getActiveDocument() {
    return document;
  }
  
  /**
   * The file associated with the active document.
   * 
   * @return The file for the active document or {@code null} if there is no
   *         file or document or the file location is unspecified.
   */
  public File getActiveFile() {
    return file;
  }
  
  /**
   * Removes the specified {@code PropertyChangeListener} for the named
   * property.
   * 
   * @param propertyName
   *          The property that was listened for.
   * @param listener
   *          A PropertyChangeListener object.
   * @see PropertyChangeSupport#removePropertyChangeListener(String,
   *      PropertyChangeListener)
   */
  public void
  removePropertyChangeListener(String propertyName,
                               PropertyChangeListener listener) {
    // Void result, but basically sugar and ignorable.
    support.removePropertyChangeListener(propertyName, listener);
  }
}

package edu.quatadex.cs.madison.document.actions;

import edu.quatadex.cs.madison.document.Editable;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

/**
 * Menu entry or button for closing document.
 * <p>
 * Documents can be closed only when a document is active.
 * 
 * @param D
 *          Type of document managed by this action.
 */
public class Close<D extends Editable>
extends AbstractDocumentAction<D> {
  // /////////////////////// FIELDS ///////////////////////////////
  /** Parent frame of this action. */
  private Frame parent;
  
  /**
   * Most recently activated document or {@code null} if there is no active
   * document.
   */
  private D document = null;
  
  // /////////////////////// INITIALIZATION ////////////////////////
  /**
   * Construct completely initialized controller for document closing.
   * 
   * @param parent
   *          Parent frame of this action.
   */
  public Close(Frame parent) {
    super("Close");
    this.parent = parent;
    
    // Enable only when there is an active document.
    setEnabled(false);
  }
  
  // //////////////////ACTIONS/////////////
  /**
   * Indicate that the active document is closed. No confirmation is shown.
   */
  public void actionPerformed(ActionEvent e) {
    // Fire message that the active document is now closed.
    manager.fireDocumentClosed(document);
  }
  
  /**
   * DOCUMENT_EDITED is listened for only to re-run handleEnabling; an edit does not change whether
   * closing is allowed.
   */
  private static final String[] LISTENERS = {"DOCUMENT_ACTIVATED",
                                             "DOCUMENT_CLOSED",
                                             "DOCUMENT_EDITED"};
  @Override
  protected String[] getPropertyChangeListenerNames() {
    return LISTENERS;
  }
  
  /**
   * Closing can always take place when there is an active document.
   */
  private void handleEnabling() {
    // Edited state does not affect closing, so a document with unsaved edits is closed without
    // being saved.
    if (document == null) {
      // There is no document capable of being closed.
      setEnabled(false);
    } else {
      // There is a document to close.
      setEnabled(true);
    }
  }
  
  /**
   * Change internal document and enabled state based on the document's
   * current and previous states.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // Grab event data.
    String propertyName = e.getPropertyName();
    
    // The DOCUMENT_CLOSED that the manager sends after actionPerformed clears the document here
    // and disables the action.
    if (propertyName.equals("DOCUMENT_ACTIVATED")) {
      // Record activated document.
      document = (D)e.getNewValue();
    } else if (propertyName.equals("DOCUMENT_CLOSED")) {
      // Clear internal references for garbage collection.
      document = null;
    } else if (propertyName.equals("DOCUMENT_EDITED")) {
      // The only important change is the presence of a document.
    }
    
    // Decide whether we need to activate or deactivate the action.
    handleEnabling();
  }
}

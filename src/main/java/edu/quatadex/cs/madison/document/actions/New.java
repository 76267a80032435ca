package edu.quatadex.cs.madison.document.actions;

import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.document.EditableFactory;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

/**
 * Menu entry or button for creating a new, default document.
 * <p>
 * If there is an open document, then the action is enabled only while the
 * document has no unsaved edits.
 * 
 * @param D
 *          Type of document being created.
 * @param F
 *          Type of factory for producing a document.
 */
public class New<D extends Editable, F extends EditableFactory<D, ?>>
extends AbstractDocumentAction<D> {
  // /////////////////////// FIELDS ///////////////////////////////
  /** Factory for producing documents. */
  private F factory;
  
  /** Parent frame of this action. */
  private Frame parent;
  
  /** Most recently activated document or {@code null} if there is none. */
  private D document = null;
  
  // /////////////////////// INITIALIZATION ////////////////////////
  /**
   * Construct completely initialized controller for document creation.
   * 
   * @param parent
   *          Parent frame of this action.
   * @param factory
   *          Factory for producing the new document.
   */
  public New(Frame parent, F factory) {
    // The name is passed to the base action, which presumably looks up its label under this key.
    super("New");
    this.parent = parent;
    this.factory = factory;
  }
  
  // //////////////////ACTIONS/////////////
  /**
   * Create a default document and announce it as the active document, with
   * no file.
   */
  public void actionPerformed(ActionEvent e) {
    // A null file marks the new document as unnamed, so Save stays disabled until it gets a file.
    manager.fireDocumentCreated(factory.createDefaultProduct(), null);
  }
  
  /**
   * Unlike Quit, this action also listens for DOCUMENT_EDITED, because its enabled state depends
   * on unsaved edits. Without it, the action would stay enabled after the first edit.
   */
  private static final String[] LISTENERS = {"DOCUMENT_ACTIVATED",
                                             "DOCUMENT_CLOSED",
                                             "DOCUMENT_EDITED"};
  @Override
  protected String[] getPropertyChangeListenerNames() {
    return LISTENERS;
  }
  
  /**
   * A new document may be created when there is no document or the
   * current one has no unsaved edits.
   */
  private void handleEnabling() {
    // With no document, or a document whose edits are saved, New is enabled. Any unsaved edit
    // disables it.
    setEnabled(document == null || !document.hasBeenEdited());
  }
  
  /**
   * Record the active document and decide whether to enable this action.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // Grab event data.
    String propertyName = e.getPropertyName();
    
    // Any other event, such as DOCUMENT_EDITED, keeps the recorded document but still re-evaluates
    // enabling below.
    if (propertyName.equals("DOCUMENT_ACTIVATED")) {
      // Record activated document.
      document = (D)e.getNewValue();
    } else if (propertyName.equals("DOCUMENT_CLOSED")) {
      // Clear internal references for garbage collection.
      document = null;
    }
    
    // Decide whether we need to activate or deactivate the action.
    handleEnabling();
  }
}

package edu.quatadex.cs.madison.document;

/**
 * Implementation of basic document requirements using the implementation
 * inheritance features of the Java language.
 */
public abstract class AbstractEditable<D extends Editable>
implements Editable<D> {
  /**
   * We need to record whether the document has been edited since it was last
   * saved or opened.
   */
  private boolean edited;
  
  /**
   * We need access to the document manager in order to keep the manager
   * updated regarding edits.
   */
  private DocumentManager<D> manager;
  
  /**
   * Create default state.
   */
  public AbstractEditable() {
    edited = false;
  }
  
  /**
   * Must return this same object, because the manager compares it by identity with its active
   * document.
   */
  protected abstract D getThis();
  
  /**
   * Indicates whether or not this object is identical to the version that is
   * stored on disk.
   * 
   * @return True iff this object has been edited since it was loaded from
   *         disk or since it was last saved.
   * 
   */
  public boolean hasBeenEdited() {
    return edited;
  }
  
  /**
   * Sugar for notifying document manager of editing changes.
   * (This should only be called by subclasses when appropriate.)
   */
  protected void notifyDocumentManager() {
    // Update document manager if there is one.
    if (manager != null) {
      // The manager ignores notifications from a document that is not its active one.
      manager.fireDocumentEdited(getThis());
    }
  }
  
  /**
   * Installs the document manager to notify of edits.
   */
  public void setDocumentManager(DocumentManager<D> manager) {
    this.manager = manager;
  }
  
  /**
   * Sugar for marking document edited and announcing change to document
   * manager. (This should only be called by subclasses when appropriate.)
   */
  protected void setEdited() {
    // Notifies on every call, even when the document is already marked edited.
    edited = true;
    notifyDocumentManager();
  }
  
  /**
   * Mark as having no unsaved changes. This should be called when a document
   * is saved or when one is created or opened.
   */
  public void setUnedited() {
    // Listeners also receive this as a DOCUMENT_EDITED event, so they must re-read hasBeenEdited
    // rather than assume the document became dirty.
    edited = false;
    notifyDocumentManager();
  }
}

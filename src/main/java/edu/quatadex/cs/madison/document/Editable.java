package edu.quatadex.cs.madison.document;

/**
 * A document that can be edited and saved.
 * 
 * @param D
 *          Type of document handled by the document manager.
 * 
 */
public interface Editable<D extends Editable> {
  /**
   * Indicates whether or not this object differs from the version that is
   * stored on disk.
   * 
   * @return True iff this object has been edited since it was loaded from
   *         disk or since it was last saved.
   * 
   */
  boolean hasBeenEdited();
  
  /**
   * Installs the document manager to notify of edits.
   */
  void setDocumentManager(DocumentManager<D> manager);
  
  /**
   * Mark as having no unsaved changes. This should be called when a document
   * is saved or when one is created or opened.
   */
  void setUnedited();
}

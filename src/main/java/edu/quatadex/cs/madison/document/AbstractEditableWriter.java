package edu.quatadex.cs.madison.document;

import java.io.File;

import javax.swing.SwingWorker;

/**
 * A worker for writing a document to a file.
 * 
 * @param D
 *          Type of document to write.
 */
public abstract class AbstractEditableWriter<D extends Editable>
extends SwingWorker<Void, Void> {
  /**
   * The document to write.
   */
  protected D document;
  
  /**
   * The file to which the document is to be written.
   */
  protected File file;
  
  /**
   * Create a worker for writing the given document to the given file.
   * 
   * @param file
   *          Where to write the document.
   * @param document
   *          The document to write.
   */
  public AbstractEditableWriter(File file, D document) {
    this.file = file;
    this.document = document;
  }
  
  /**
   * Empty because the save action collects the outcome itself by calling get() on this worker
   * after its progress dialog closes.
   */
  @Override
  protected void done() {
    // Default never requires completion actions on the GUI thread.
  }
}

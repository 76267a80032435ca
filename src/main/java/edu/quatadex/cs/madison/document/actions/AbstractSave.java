package edu.quatadex.cs.madison.document.actions;

import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.document.EditableWriterFactory;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Menu entry or button for writing abstract document to its file.
 * <p>
 * Documents can be saved only when some active document has been edited and
 * there is an existing file. In other words, the {@link #file} must be set.
 * </p>
 * 
 * @param D
 *          Type of active document being saved.
 * @param F
 *          Factory for producing a document writer.
 */
public abstract class AbstractSave<D extends Editable,
                                   F extends EditableWriterFactory>
extends AbstractGeneralSave<D, F> {
  // /////////////////////// INITIALIZATION ////////////////////////
  /**
   * Construct completely initialized controller for document saving.
   * 
   * @param frame
   *          Parent of progress monitors.
   * @param factory
   *          Factory for writing documents.
   */
  public AbstractSave(Frame frame, F factory) {
    // "Save" serves as both the action name and the resource key returned by getTitle().
    super("Save", frame, factory);
  }
  
  // //////////////////ACTIONS/////////////
  /**
   * Store the current document to the appropriate file.
   */
  public void actionPerformed(ActionEvent e) {
    // Note that handleEnabling() ensures that a file is present.
    save();
  }
  
  @Override
  protected String getTitle() {
    return "Save";
  }
  
  /**
   * Enables or disables this action based on current state. In this save,
   * both a document and a file must be available.
   */
  protected void handleEnabling() {
    // A new document without a file cannot be saved here; Save As must record a file first. After
    // a successful save, setUnedited fires DOCUMENT_EDITED, which ends here and disables the
    // action.
    if (file == null ||
        document == null ||
        !document.hasBeenEdited()) {
      // There is no file or document to save or the document has not been edited
      // since it was last saved, so we disable saving.
      setEnabled(false);
    } else {
      // There is a file and a document to save, and the document has been edited
      // since it was last read or saved, so we must enable save.
      setEnabled(true);
    }
  }
}

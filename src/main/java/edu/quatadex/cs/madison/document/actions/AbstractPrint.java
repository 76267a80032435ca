package edu.quatadex.cs.madison.document.actions;

import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.io.TextPrinter;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;

import javax.swing.JOptionPane;

/**
 * Parent settings for all document printing.
 * 
 * @param D
 *          Type of document being printed.
 */
public abstract class AbstractPrint<D extends Editable>
  extends AbstractDocumentAction<D>  {
  // /////////////////// VARIABLES ////////////////////////
  /** Frame to center any error message. */
  private Frame parent;
  
  /**
   * Most recently active document or {@code null} if none.
   */
  private D document = null;
  
  // ///////////////////// INITIALIZATION ///////////////////////
  public AbstractPrint(Frame parent, String name) {
    super(name);
    this.parent = parent;
    
    // Only enable the action when there is an active document.
    setEnabled(false);
  }
  
  // ////////////////////// METHODS ///////////////////////////////
  // /////////////////// LISTENER INTERFACES ////////////////////////
  /**
   * Request printing of the doc.
   */
  public void actionPerformed(ActionEvent e) {
    try {
      // Prints the subclass's text and font whether or not there are unsaved edits. Only
      // PrinterException is reported; any other exception propagates to the caller.
      TextPrinter.print(getDocumentText(), getDocumentFont());
    } catch (PrinterException pe) {
      JOptionPane.showMessageDialog(parent,
                                    getString("ERROR_PRINT"),
                                    getString("ERROR"),
                                    JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Obtain the font to use for printing.
   */
  protected abstract Font getDocumentFont();
  
  /**
   * Compile the entire document into one object for printing.
   * 
   * @return Array comprising the lines to be printed.
   */
  protected abstract String[] getDocumentText();
  
  /**
   * Obtain the document being managed for printing.
   * @return Current document being observed for printing. This is 
   * {@code null} if not set or set to {@code null}.
   */
  protected D getDocument() {
    // Null while no document is active. The action is disabled then, but actionPerformed can still
    // be called directly, so code that uses this value should allow for null.
    return document;
  }
  
  /**
   * The property change names this action needs to respond to.
   */
  private static final String[] LISTENERS = {"DOCUMENT_ACTIVATED",
                                             "DOCUMENT_CLOSED",
                                             "DOCUMENT_EDITED"};
  /**
   * DOCUMENT_EDITED does not affect enabling; it only re-runs handleEnabling.
   */
  @Override
  protected String[] getPropertyChangeListenerNames() {
    return LISTENERS;
  }
  
  /**
   * Enable or disable this printing action based on currently recorded
   * document. We enable whenever there is an active document.
   */
  private void handleEnabling() {
    // Unsaved edits do not matter for printing; only the presence of a document does.
    if (document == null) {
      // Disable when no doc is open.
      setEnabled(false);
    } else {
      // Enable whenever a doc is present.
      setEnabled(true);
    }
  }
  
  /**
   * Respond to changes in document state and maintain a record of the
   * active document.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // Grab event data.
    String propertyName = e.getPropertyName();
    
    // ACTIVATED may carry null, which disables the action just as a close does.
    if (propertyName.equals("DOCUMENT_ACTIVATED")) {
      // Record activated document state.
      document = (D)e.getNewValue();
    } else if (propertyName.equals("DOCUMENT_CLOSED")) {
      // Clear internal doc references for garbage collection.
      document = null;
    } else if (propertyName.equals("DOCUMENT_EDITED")) {
      // We don't care whether the doc is edited because it can be printed
      // either way.
    }
    
    // Decide whether we need to activate or disable the action.
    handleEnabling();
  }
}

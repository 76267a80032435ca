package edu.quatadex.cs.madison.document.actions;

import edu.quatadex.cs.madison.document.Editable;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JOptionPane;

/**
 * Menu entry, and listener of the main window's closing, for ending the
 * program.
 * <p>
 * When the active document has unsaved edits, the user is first asked
 * whether to quit without saving.
 * 
 * @param D
 *          Type of document managed by this action.
 */
public class Quit<D extends Editable>
extends AbstractDocumentAction<D>
implements WindowListener {
  // /////////////////////// FIELDS ///////////////////////////////
  /** Parent frame of this action and of its question. */
  private Frame parent;
  
  /**
   * Most recently activated document or {@code null} if there is no active
   * document.
   */
  private D document = null;
  
  // /////////////////////// INITIALIZATION ////////////////////////
  /**
   * Construct completely initialized controller for quitting.
   * 
   * @param parent
   *          Parent frame of this action.
   */
  public Quit(Frame parent) {
    super("Quit");
    this.parent = parent;
  }
  
  // //////////////////ACTIONS/////////////
  /**
   * End the program, asking first when the active document has unsaved
   * edits.
   */
  public void actionPerformed(ActionEvent e) {
    // With no document, or no unsaved edits, the program quits without asking.
    if (document != null && document.hasBeenEdited()) {
      int choice = JOptionPane.showConfirmDialog(parent,
                                                 getString("QUIT_UNSAVED"),
                                                 getString("Quit"),
                                                 JOptionPane.YES_NO_OPTION);
      // Answering No or closing the dialog both keep the program running with the edits intact.
      if (choice != JOptionPane.YES_OPTION) {
        return;
      }
    }
    // Exits with status 0 whether or not the user was asked. Nothing after this call runs.
    System.exit(0);
  }
  
  /**
   * DOCUMENT_EDITED is not needed here: the edited state is read from the document when quitting,
   * and enabling never changes.
   */
  private static final String[] LISTENERS = {"DOCUMENT_ACTIVATED",
                                             "DOCUMENT_CLOSED"};
  @Override
  protected String[] getPropertyChangeListenerNames() {
    return LISTENERS;
  }
  
  /**
   * Record the active document. Quitting is always enabled.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // Any other property name is ignored.
    if (e.getPropertyName().equals("DOCUMENT_ACTIVATED")) {
      // Record activated document.
      document = (D)e.getNewValue();
    } else if (e.getPropertyName().equals("DOCUMENT_CLOSED")) {
      // Clear internal references for garbage collection.
      document = null;
    }
  }
  
  // ////////////////// WINDOW LISTENER /////////////
  public void windowActivated(WindowEvent e) {
  }
  
  /**
   * Only closing the window matters, so these other window events do nothing.
   */
  public void windowClosed(WindowEvent e) {
  }
  
  /**
   * Closing the window quits, as the menu entry does.
   */
  public void windowClosing(WindowEvent e) {
    // Passes null, which is safe only because actionPerformed never reads its event. If the user
    // declines, whether the window stays open depends on the frame's own close handling.
    actionPerformed(null);
  }
  
  public void windowDeactivated(WindowEvent e) {
  }
  
  public void windowDeiconified(WindowEvent e) {
  }
  
  public void windowIconified(WindowEvent e) {
  }
  
  public void windowOpened(WindowEvent e) {
  }
}

package edu.quatadex.cs.madison.document;

import edu.quatadex.cs.madison.localization.Localization;

import java.awt.Component;
import java.io.File;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * A very generic suggestion of a method of reading a document in an
 * object-oriented manner. Note that this is not an interface to permit
 * concrete implementations to be {@link javax.swing.SwingWorker}
 * implementations.
 * <p>
 * For the sake of convenience in updating GUIs and progress monitors, a
 * document reader is a worker. To fulfill its job, the worker must implement
 * {@link #doInBackground()}.
 * 
 * @param P
 *          Type of resulting product (document).
 * @param S
 *          Type of source.
 * @param F
 *          Type of factory for producing a document.
 * 
 */
public abstract class AbstractEditableReader<P,
                                             F extends EditableFactory<P,
                                                                       S>,
                                             S>
extends SwingWorker<P, Void> {
  /**
   * Parent window to display messages when this is part of an interactive
   * process. This may be {@code null}.
   */
  protected Component parent;
  
  /**
   * The factory used to produce the product from the source.
   */
  protected F factory;
  
  /**
   * The file from which to read the source.
   */
  protected File file;
  
  /**
   * The result of reading when it is complete. This will be set to the return
   * value of {@link #get()} if that method returns normally.
   */
  protected P completeResult;
  
  /**
   * The resource bundle for looking up localized strings.
   */
  protected ResourceBundle strings;
  
  
  // ///////////////// INITIALIZATION /////////////
  /**
   * Set up for reading using given factory for products.
   * 
   * @param file
   *          File to read.
   * @param factory
   *          Used to create product.
   * @param parent
   *          Parent window for error messages (may be {@code null}).
   */
  public AbstractEditableReader(File file, F factory, Component parent) {
    this.file = file;
    this.factory = factory;
    this.parent = parent;
    
    // Looks up the locale's strings now so done() can show localized errors. A later locale change
    // does not affect this reader.
    performLocaleSpecificInitializations();
  }
  
  /**
   * Set up for reading using given factory for products with no parent
   * specified.
   * 
   * @param file
   *          File to read.
   * @param factory
   *          Used to create product.
   */
  public AbstractEditableReader(File file, F factory) {
    this(file, factory, null);
  }
  
  // //////////////// METHODS ////////////////
  /**
   * Records the result of reading unless the operation was cancelled, and
   * reports an error message if reading failed.
   */
  @Override
  protected void done() {
    // Reset result to null in case of exception or cancellation.
    completeResult = null;
    
    // Handle result.
    if (!isCancelled()) {
      // Return product if available, or null if not or blocking is interrupted.
      try {
        // done() runs on the event dispatch thread after the task has finished, so get() returns
        // at once. An exception thrown by doInBackground arrives here wrapped in
        // ExecutionException.
        completeResult = get();
      } catch (ExecutionException e) {
        // On failure the result stays null and the user sees a generic open error. A null parent
        // makes JOptionPane use a default frame.
        JOptionPane.showMessageDialog(parent,
                                      strings.getString("ERROR_IO_OPEN"),
                                      strings.getString("ERROR"),
                                      JOptionPane.ERROR_MESSAGE);
      } catch (InterruptedException inexplicableInterrupted) {
        // Leave the result null.
      }
    }
  }
  
  /**
   * The product that has been read.
   * 
   * @return The product that has been read or {@code null} if there is none.
   */
  public P getResult() {
    // Null before done() has run, and after cancellation, failure or interruption.
    return completeResult;
  }
  
  /**
   * Perform initializations for a specific locale.
   */
  private void performLocaleSpecificInitializations() {
    strings = ResourceBundle.getBundle("Strings",
                                       Localization.getLocale());
  }
}

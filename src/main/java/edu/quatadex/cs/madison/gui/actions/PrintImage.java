package edu.quatadex.cs.madison.gui.actions;

import edu.quatadex.cs.madison.io.ComponentPrinter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;

import javax.swing.JOptionPane;

/**
 * An action that prints a component's image in a job with system-standard
 * formatting as given in <code>PrinterJob</code>.
 *
 * @see AbstractLocalizedAction
 */
public class PrintImage extends AbstractLocalizedAction {

  /**
   * The parent GUI component for error dialogs.
   */
  private Component parent;

  /**
   * The component whose image will be printed.
   */
  private Component component;

  /**
   * Initialize this menu item using the text for it given in the
   * properties file.
   *
   * @param component the component that will be printed
   * @param parent the parent of any modal dialogs
   */
  public PrintImage(Component component, Component parent) {
    // Perform the superclass's behavior, returning the shell of this action
    super("Print_Image");

    // Keep track of the parent
    this.parent = parent;

    // Keep track of the component to print
    setComponent(component);
  }  //PrintImage

  /**
   * Perform the action associated with this command; namely, print
   * as an entire document the image of a given component, formatted
   * to fit in the page used to print the image.
   *
   * @param e ignored
   */
  public void actionPerformed(ActionEvent e) {
    try {
      // The returned flag is false when the user cancels the print dialog; it is ignored, so
      // cancelling shows nothing.
      ComponentPrinter.print(component);
    }
    catch (PrinterException p) {
      // Only printer failures are reported here; any other exception propagates to the caller.
      JOptionPane.showMessageDialog
          (parent,
           getString("ERROR_PRINT"),
           getString("ERROR"),
           JOptionPane.ERROR_MESSAGE);
    }
  }  //actionPerformed(ActionEvent)

  /**
   * Set the component whose image will be printed.
   *
   * @param component the component whose image will be printed
   */
  public void setComponent(Component component) {
    // The component is read when the action runs, so it can be swapped after construction.
    this.component = component;
  }  //setComponent
}  //PrintImage

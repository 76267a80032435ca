package edu.quatadex.cs.madison.io;

import java.awt.Component;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * A static class that prints an on-screen component to paper.
 */
public class ComponentPrinter {

  /**
   * Print a graphical view of a component.
   * The printing is performed using the system-default printing job
   * mechanism given in the <code>PrinterJob</code> class.
   *
   * @param component the component whose image will be converted to hardcopy
   * @return whether the job was indeed printed, as opposed to the user
   * cancelling the job
   * @see java.awt.print.PrinterJob
   */
  public static boolean print(Component component) throws PrinterException {
    // Get a printer job and ask the user to choose the destination printer
    PrinterJob printerJob = PrinterJob.getPrinterJob();
    // The printable is set before the dialog so the job already knows what to print.
    printerJob.setPrintable(new DelegatingPrintable(component));
    // The result is false when the user cancels; then nothing is printed.
    boolean doPrint = printerJob.printDialog();

    // Perform the print job
    if (doPrint) {
      printerJob.print();
    }

    // The result reports whether the dialog was accepted, not whether printing succeeded.
    return doPrint;
  }  //print
}

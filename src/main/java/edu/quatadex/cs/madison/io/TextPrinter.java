package edu.quatadex.cs.madison.io;

import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A static class that prints lines of text to paper.
 */
public class TextPrinter {

  /**
   * Render an array of lines.
   */
  public static boolean print(String[] lines, Font font) throws PrinterException {
    if (font == null) {
      // A missing font falls back to 12-point Serif.
      font = new Font("Serif", Font.PLAIN, 12);
    }
    double size = font.getSize2D();

    // Get a printer job and ask the user to choose the destination printer
    PrinterJob printerJob = PrinterJob.getPrinterJob();
    PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
    // The same attribute set is passed on to getPageFormat, so the page size reflects the user's
    // dialog choices.
    boolean doPrint = printerJob.printDialog(attributes);

    // Perform the print job
    if (doPrint) {
      // Compute the printable height
      PageFormat pageFormat = printerJob.getPageFormat(attributes);
      double height = pageFormat.getImageableHeight();
      // Lines per page come from the imageable height and the font size. For example, 648 points
      // at size 12 gives 54 lines.
      int linesPerPage = (int) (height / size);

      // Create a book of pages to render
      Book book = new Book();
      // Each page covers lines i to i + linesPerPage - 1; an empty array yields a book with no
      // pages.
      for (int i = 0; i < lines.length; i += linesPerPage) {
        TextPage page = new TextPage(lines, i, linesPerPage, font);
        book.append(page, pageFormat);
      }

      // Set the book for the printing job to print
      printerJob.setPageable(book);

      // Print the book
      printerJob.print();
    }

    // The result is false only when the user cancelled the dialog.
    return doPrint;
  }  //print
}  //TextPrinter

package edu.quatadex.cs.madison.io;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * A <code>Printable</code> that draws a <code>Component</code> by
 * calling the component's <code>paint</code> method with the
 * printer's <code>Graphics2D</code>, scaled to fit the page.
 * <br><br>
 * @see Component#paint
 */
public class DelegatingPrintable implements Printable {

  /** <code>true</code> if and only if the Component being printed is double buffered. */
  private boolean doubleBuffered;

  /** The component whose image will be printed. */
  private Component delegate;

  /**
   * Initialize this delegating printable to use the painting method
   * of the given <code>delegate</code>.
   *
   * @param delegate component whose painting method will be used to create the printable
   */
  public DelegatingPrintable(Component delegate) {
    this.delegate = delegate;
    // The mode is recorded once here and restored after every page, so setting it during printing
    // is undone.
    doubleBuffered = delegate.isDoubleBuffered();
  }

  /**
   * Print the image of the delegate component.
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
    // A print graphics context is expected to be a Graphics2D for translate and scale.
    Graphics2D g2 = (Graphics2D) graphics;

    // Turn off buffering while the image is drawn to the paper
    if (delegate instanceof JComponent) {
      ((JComponent) delegate).setDoubleBuffered(false);
    }

    // Start by assuming no such page exists
    int answer = NO_SUCH_PAGE;

    // Only the first page exists; the component is scaled to fit it
    if (pageIndex == 0) {
      // Start the drawing offset by the imageable offsets
      g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

      // Find the minimal scale factor
      double imageHeight = pageFormat.getImageableHeight();
      // Using the smaller factor keeps the aspect ratio. For example, a 468 by 648 area and a 936
      // by 600 component give 0.5 and 1.08, so 0.5 is used.
      double widthScaleFactor = pageFormat.getImageableWidth() / delegate.getWidth();
      double heightScaleFactor = imageHeight / delegate.getHeight();
      double scaleFactor = Math.min(widthScaleFactor, heightScaleFactor);

      // Scale the view to fit the page
      g2.scale(scaleFactor, scaleFactor);

      // Draw the component on the page
      delegate.paint(g2);
      // Only index 0 reports a page, so the job ends after one page however large the component
      // is.
      answer = PAGE_EXISTS;
    }

    // Resume original double-buffering mode
    if (delegate instanceof JComponent) {
      ((JComponent) delegate).setDoubleBuffered(doubleBuffered);
    }

    return answer;
  }  //print
}

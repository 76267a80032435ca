package edu.quatadex.cs.madison.io;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Draw a page of text starting at some offset.
 */
public class TextPage implements Printable {

  private Font font;
  private int lines;
  private int offset;
  private String[] text;

  public TextPage(String[] text, int offset, int lines, Font font) {
    this.text = text;
    this.offset = offset;
    this.lines = lines;
    this.font = font;
  }

  /**
   * Draw a range of lines in the given paper.
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
    // A print graphics context is expected to be a Graphics2D.
    Graphics2D g2 = (Graphics2D) graphics;

    // Set the font for the given page
    g2.setFont(font);

    // Start at the beginning of the imageable area
    float height = font.getSize();
    float x = (float) pageFormat.getImageableX();
    // The first baseline is one font size below the top of the imageable area. Lines then advance
    // by the font size with no extra leading.
    float y = (float) pageFormat.getImageableY() + height;

    // Print each line
    int firstLine = offset;
    // Clamped so the last page prints only the lines that remain.
    int lastLine = Math.min(offset + lines, text.length);
    for (int i = firstLine; i < lastLine; i++) {
      GraphicsUtilities.drawString(g2, text[i], (int) x, (int) y);
      y += height;
    }

    // Indicate that the page was rendered
    return PAGE_EXISTS;
  }
}

package edu.quatadex.cs.madison.io;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Helpers for drawing strings that hold combining overlines.
 */
public class GraphicsUtilities {

  /** The stroke used to draw overbars in drawString(). */
  private static final Stroke BAR_STROKE = new BasicStroke(1.0f);

  /**
   * Draw a string in the given graphics context with the
   * lower left corner at the coordinates given as arguments.
   * <br><br>
   * Combining overline (U+0305) and combining double overline (U+033F)
   * characters are drawn as lines above the preceding character.
   * A right arrow (U+2192) is drawn with one extra pixel of width, so
   * that an overbar following it extends slightly further.
   *
   * @param g the graphics context with which to draw the string
   * @param s the string to draw
   * @param x the x-coordinate of the lower-left corner of the string
   * @param y the y-coordinate of the lower-left corner of the string
   */
  public static void drawString(Graphics2D g, String s, int x, int y) {
    // Cache some variables used to draw to the screen
    int previousX = 0;
    // Before any character is drawn, these stay zero.
    int previousDelta = 0;
    String character;

    // If the string contains no overbar or arrow characters, draw it
    // directly, making no modifications at all to the drawing process
    if (s.indexOf('\u0305') < 0 && s.indexOf('\u033f') < 0 && s.indexOf('\u2192') < 0) {
      // Drawing as a unit lets the font lay out the whole string rather than one character at a
      // time.
      g.drawString(s, x, y);
    }

    // Otherwise, draw it character by character instead of as a unit
    else {
      // Get the viewport's font metrics
      FontMetrics metrics = g.getFontMetrics();

      // Cache the initial stroke of the viewport
      Stroke initialStroke = g.getStroke();
      // The stroke is set for the overbar lines and restored after the loop.
      g.setStroke(BAR_STROKE);

      // Draw each character at the start location, updating the x offset
      // incrementally by the widths of the previous characters
      for (int i = 0; i < s.length(); i++) {
        // Get the current character
        character = s.substring(i, i + 1);

        if (character.equals("\u2192")) {
          // Draw the right arrow
          g.drawString(character, x, y);

          // Cache some information used to draw the overbar
          previousX = x;
          // The extra pixel widens an overbar drawn after the arrow, and it also advances the next
          // character.
          previousDelta = metrics.stringWidth(character) + 1;

          // Also update the offset of the next character
        x += previousDelta;
        }  //if this is the right-arrow symbol

        // If this character is an overbar
        else if (character.equals("\u0305")) {
          // Draw an OverBar above the previous character,
          // shifted down slightly to bond with the previous
          // character
          int deltaY = y - metrics.getAscent() + 2;
          // The line sits two pixels below the top of the ascent. For example, a baseline of 100
          // and an ascent of 12 give y = 90. A combining mark never advances x.
          g.drawLine(previousX, deltaY, previousX + previousDelta, deltaY);
        }

        // Draw a double overbar (Combining Double Overline, U+033F)
        else if (character.equals("\u033f")) {
          int deltaY = y - metrics.getAscent() + 2;
          g.drawLine(previousX, deltaY, previousX + previousDelta, deltaY);
          // The second line is two pixels above the first.
          g.drawLine(previousX, deltaY - 2, previousX + previousDelta, deltaY - 2);
        }

        // If the character is not an overbar
        else {
          // Draw the character at the current x position
          g.drawString(character, x, y);

          // Cache some information used to draw the overbar
          previousX = x;
          // These values let a following overbar span exactly this character.
          previousDelta = metrics.stringWidth(character);

          // Also update the offset of the next character
        x += previousDelta;
        }
      }

      // Restore the original stroke of the viewport
      g.setStroke(initialStroke);
    }
  }  //drawString
}

package edu.quatadex.cs.madison.io;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * This utility has a static method that writes the current image of
 * the given component into the given file, formatted as per the
 * image encoding format passed to the method.
 */
public class ComponentImageWriter {

  /**
   * Write the current image of the given on-screen component to a file
   * for which the given format is an acceptable encoding format.
   *
   * @param component the component whose image is to be written to the disk
   * @param formatName the format in which the image is to be written
   * @param file the file to which the image is to be written
   * @return <code>true</code> if and only if a writer for the format was found
   * @exception IOException if any I/O error occurred while writing the image file
   */
  public static boolean write(Component component,
                              String formatName,
                              File file) throws IOException {
    // Create a new buffered image of the same size as the component
    Dimension size = component.getSize();
    // The component's current size is used, so a zero-sized component makes this constructor
    // throw. The image has no alpha, and pixels the component leaves unpainted stay black.
    BufferedImage image = new BufferedImage
        (size.width, size.height, BufferedImage.TYPE_INT_RGB);

    // Get the graphics context of the image
    Graphics graphics = image.getGraphics();

    // Have the component draw itself in our graphics context
    component.paint(graphics);

    // Write the image to the given file, using the given format
    return ImageIO.write(image, formatName, file);
  }
}

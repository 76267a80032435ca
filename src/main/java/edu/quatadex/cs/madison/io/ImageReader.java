package edu.quatadex.cs.madison.io;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageReader implements ObjectReader<BufferedImage> {

  /**
   * Get the reader format names.
   */
  public String[] getFileTypes() {
    // Every name ImageIO can read becomes a file type.
    return ImageIO.getReaderFormatNames();
  }

  /**
   * Read the image from the given file.
   */
  public BufferedImage readObject(File file) throws IOException {
    // ImageIO returns null rather than throwing when no reader recognizes the file.
    return ImageIO.read(file);
  }
}

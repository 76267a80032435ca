package edu.quatadex.cs.madison.io;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * <code>ResourceLoader</code> is a utility to read a resource, such
 * as an image.
 * <br><br>
 *
 * @see java.io.InputStream
 * @see javax.swing.ImageIcon
 */
public class ResourceLoader {

  /**
   * Return the image resource with the given name as an icon.  The
   * <code>Image</code> must be capable of being
   * loaded by the <code>getImage(Object,String)</code> method.
   * If there is no such resource, <code>null</code> is returned.
   *
   * @param source the object identifying the caller; used to search for the relative
   * location of the <code>name</code> argument
   * @param name a string representing the name of the icon desired
   * @return the icon with the given <code>name</code> or <code>null</code>
   * if there is no such icon
   */
  public static Icon getIcon(Object source, String name) {
    Icon icon;

    // Get the image; if it was loaded, create an icon from it
    Image image = getImage(source, name);
    if (image != null) {
      // Reached only when decoding produced an image.
      icon = new ImageIcon(image);
    }

    // If the image could not be loaded, create a null icon
    else {
      icon = null;
    }

    // Return the image or null
    return icon;
  }  //getIcon

  /**
   * Return the image resource with the given name as a
   * <code>BufferedImage</code>.
   * If there is no such resource, or it cannot be read,
   * <code>null</code> is returned.
   *
   * @param source the object identifying the caller; used to search for the relative
   * location of the <code>name</code> argument
   * @param name a string representing the name of the image desired
   * @return the image with the given <code>name</code> or <code>null</code>
   * if there is no such image
   */
  public static Image getImage(Object source, String name) {
    // Create a BufferedImage from an InputStream that reads the data
    BufferedImage image;
    // A missing resource yields a null stream. Try-with-resources skips closing null, and ImageIO
    // then rejects it, landing in the catch.
    try (InputStream inputStream = getInputStream(source, name)) {
      image = ImageIO.read(inputStream);
    }
    catch (Exception exception) {
      // Any failure, whether a missing resource, unreadable data or an I/O error, yields null
      // instead of an exception.
      image = null;
    }

    // Return the image or null
    return image;
  }  //getImage

  /**
   * Return the <code>InputStream</code> for a resource whose name
   * is given.  If a resource with the given name does not
   * exist, <code>null</code> is returned.
   *
   * @param source the object identifying the caller; used to search for the relative
   * location of the <code>name</code> argument
   * @param name the name of the resource desired
   * @return an <code>InputStream</code> that reads the resource
   */
  public static InputStream getInputStream(Object source, String name) {
    // A name without a leading "/" resolves against the package of the source's runtime class; the
    // icon paths used by actions start with "/".
    return source.getClass().getResourceAsStream(name);
  }
}

package edu.quatadex.cs.madison.io;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * A filter for files determined solely by their file name.
 * This class filters files by just their extension (or last part of their name).
 */
public class FileTypeFilter extends FileFilter implements java.io.FileFilter {

  /** <code>true</code> if and only if the filter accepts subdirectories. */
  private boolean shouldAcceptDirectories = true;

  /** The file extension last accepted by this filter. */
  private String accepted;

  /** The description given to this filter. */
  private String description;

  /** All the file extensions acceptable in this filter. */
  private Vector<String> acceptableTypes;

  /**
   * Initialize a file type filter with a given list of acceptable file types.
   *
   * @param type the list of acceptable files
   * @param description describes the file type filter (list of files)
   */
  public FileTypeFilter(String[] type, String description) {
    // Add the given file extension to the empty filter
    this(type[0], description);

    // Add the remaining acceptable file extensions
    for (int i = 1; i < type.length; i++) {
      // The array must have at least one element; type[0] is read unconditionally.
      addAcceptableType(type[i]);
    }
  }

  /**
   * Initialize a file type filter with a given file type.
   *
   * @param type the acceptable file extension
   * @param description describes the file type filter (list of files)
   */
  public FileTypeFilter(String type, String description) {
    // Keep track of the description given to this filter
    this.description = description;

    // Initialize all the acceptable file extensions to the empty list
    acceptableTypes = new Vector<String>();

    // Add the given file extension to the empty filter
    if (type != null && !type.equals("")) {
      // A null or empty type is skipped, so the filter can start with no extensions and accept
      // only directories.
      addAcceptableType(type);
    }

    // No file extension was accepted by the filter
    accepted = null;
  }

  /**
   * Return <code>true</code> if the given file's simple name has
   * the <code>extension</code> specified as one of this filter's
   * acceptable extensions, returning <code>false</code> otherwise.
   * <br><br>
   * This method accepts directories if and only if
   * <code>shouldAcceptDirectories</code> is <code>true</code>.
   *
   * @param file the file whose extension is to be checked
   * @return <code>true</code> if and only if the given file's simple
   * name is terminated by the <code>extension</code> string
   */
  public boolean accept(File file) {
    // Use the flag to accept directories
    if (shouldAcceptDirectories && file.isDirectory()) {
      // Directories are accepted so the chooser can navigate; this returns before the
      // last-accepted type is reset.
      return true;
    }

    // Given an ordinary file, assume that it is not acceptable
    boolean answer = false;

    // Look for an acceptable file extension
    String name = file.getName();
    // Reset so getLastAccepted reflects only this file, and is null when nothing matches.
    accepted = null;
    Enumeration<String> elements = acceptableTypes.elements();
    // The first matching type in insertion order wins.
    while (elements.hasMoreElements() && !answer) {
      String type = elements.nextElement();

      // The match is case-sensitive and needs the dot. "a.png" matches "png", while "a.PNG" and a
      // file named "png" do not.
      if (name.endsWith("." + type)) {
        answer = true;
        accepted = type;
      }
    }

    return answer;
  }  //accept

  /**
   * Add another acceptable file extension to this filter's list thereof,
   * unless it is already present.
   *
   * @param type the new acceptable extension
   */
  public void addAcceptableType(String type) {
    // Duplicates are found by exact equality, so "png" and "PNG" are both kept.
    if (!acceptableTypes.contains(type)) {
      acceptableTypes.add(type);
    }
  }

  /**
   * Return the file extension last accepted via a call to the
   * <code>accept(File)</code> method.
   *
   * @return the file extension last accepted via a call to the
   * <code>accept(File)</code> method
   */
  public String getLastAccepted() {
    // Null until a non-directory file has matched, and after any non-matching file.
    return accepted;
  }

  /**
   * Return the description of this filter.
   * <br><br>
   * This method is required by <code>FileFilter</code>.
   *
   * @return the description of this filter
   */
  public String getDescription() {
    return description;
  }

  /**
   * Return an enumeration of case-insensitive filters.
   *
   * @return an enumeration via which each case insensitive file type filter
   * can be accessed
   * @param names an array of file extensions appearing in lowercase
   * and uppercase in the array (duplicates are removed)
   */
  public static Enumeration<FileTypeFilter> createCaseInsensitiveFilters(String[] names) {
    // Add file filters for all file types, converting to uppercase
    // so as to eliminate duplicates
    Hashtable<String, FileTypeFilter> files = new Hashtable<String, FileTypeFilter>();
    for (int i = 0; i < names.length; i++) {
      // Find a filter for the type names[i]
      String uppercaseName = names[i].toUpperCase();
      // Keys are uppercase, so "png" and "PNG" share one filter that accepts both. Its description
      // is the first spelling seen.
      FileTypeFilter filter = files.get(uppercaseName);

      // Create a file filter if none exists in the table
      if (filter == null) {
        // The name serves as both the first accepted type and the description.
        files.put(uppercaseName, new FileTypeFilter(names[i], names[i]));
      }

      // Otherwise add the particular acceptable type to the existing filter
      else {
        filter.addAcceptableType(names[i]);
      }
    }

    // Return an enumeration via which each case insensitive filter may be accessed
    return files.elements();
  }

  /**
   * Set the description of this filter to the given string.
   *
   * @param description the new description for this filter
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Set whether or not directories shall be accepted.  Directories are
   * accepted until this property is set otherwise.
   *
   * @param acceptDirectories <code>true</code> if and only if directories are to
   * be accepted
   */
  public void setShouldAcceptDirectories(boolean acceptDirectories) {
    shouldAcceptDirectories = acceptDirectories;
  }
}

package edu.quatadex.cs.madison.io;

import java.io.File;
import java.io.IOException;

/**
 * A reader of objects from files of the file types it supports.
 */
public interface ObjectReader<T> {

  /**
   * Get the file types, typically the names or extensions of supported reader formats.
   */
  String[] getFileTypes();

  /**
   * Read and return an object from the given file.
   *
   * @param file the file from which the object will be read
   * @return the object read
   * @throws IOException if any I/O error occurs while reading the file
   */
  T readObject(File file) throws IOException;
}

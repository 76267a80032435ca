/*
 * Declares one factory method that builds a background writer for saving a given document to a
 * given file.
 */
package edu.quatadex.cs.madison.document;

import java.io.File;

public interface EditableWriterFactory {
  public abstract AbstractEditableWriter
    createWriter(File file, Editable document);
}

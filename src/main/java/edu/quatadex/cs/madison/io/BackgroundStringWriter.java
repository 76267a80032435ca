package edu.quatadex.cs.madison.io;

import edu.quatadex.cs.madison.document.AbstractEditableWriter;
import edu.quatadex.cs.madison.document.Editable;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * A class that writes the string form of a document in the background.
 * <br><br>
 * @see SwingWorker
 */
public class BackgroundStringWriter<D extends Editable> extends AbstractEditableWriter<D> {

  /**
   * Initialize a background-oriented text writer to save the string
   * form of the given <code>document</code> in the given <code>file</code>.
   * <br><br>
   * The write is performed in the background.  As such, the user will pro-
   * bably wish to bring up a <i>Writing File</i> dialog to indicate that
   * work is actually being performed.
   *
   * @param file the file to which the string is to be written
   * @param document the document whose string is to be written
   */
  public BackgroundStringWriter(File file, D document) {
    // The superclass holds the file and document used below.
    super(file, document);
  }

  /**
   * Write the document's string as UTF-16 text.
   */
  protected Void doInBackground() throws Exception {
    // Create a writer to write the string to its destination
    PrintWriter writer = new PrintWriter(file, "UTF-16");

    // Write the string to the destination
    writer.print(getString());

    // Close the writer, saving the file, and report an error the writer met
    writer.close();
    // PrintWriter swallows I/O errors, so checking after close is the only way to see a failed
    // write or flush. Failures become an IOException for the worker.
    if (writer.checkError()) {
      throw new IOException("Could not write " + file);
    }

    // Void has no instance, so null is the only possible result.
    return null;
  }

  /**
   * Do nothing once the file has been written.
   */
  protected void done() {
    // Do nothing
  }  //done

  /**
   * Return this writer's string.
   * This is an accessor used by subclasses
   * that perform some work prior to writing the string.
   *
   * @return this writer's string
   */
  protected String getString() {
    // The text written is exactly the document's toString.
    return document.toString();
  }  //getString
}  //BackgroundStringWriter

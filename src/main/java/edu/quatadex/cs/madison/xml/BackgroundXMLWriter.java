package edu.quatadex.cs.madison.xml;

import edu.quatadex.cs.madison.io.BackgroundStringWriter;

import java.io.File;

/**
 * <code>BackgroundXMLWriter</code> will write an <code>Editable</code>  
 * object to disk with the aid of a background thread.
 *
 */
public class BackgroundXMLWriter extends BackgroundStringWriter<EditableXMLable> {
    /**
     * Constructs a writer that will use a background thread to
     * write an <code>EditableXMLable</code> to <code>file</code>.
     * 
     * @param file the file to write.
     * @param document the object to persist in <code>file</code>.
     */
    public BackgroundXMLWriter(File file, EditableXMLable document) {
	// getString reads the document when it is called. The XML therefore reflects the document as
	// it is at write time, not at construction.
	super(file, document);
    }

    /**
     * Retrieves the <code>String</code> to write to the file.
     *
     * @return the string representation of the product.
     */
    @Override
    protected String getString() {
	// XML-ize and append a new line so the file
	// ends with a new line.
	return document.toXML(null)+"\n";
    }
}

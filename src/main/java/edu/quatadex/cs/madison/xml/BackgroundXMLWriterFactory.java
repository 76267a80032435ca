package edu.quatadex.cs.madison.xml;

import edu.quatadex.cs.madison.document.AbstractEditableWriter;
import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.document.EditableWriterFactory;

import java.io.File;

/**
 * <code>BackgroundXMLWriterFactory</code> creates
 * <code>BackgroundXMLWriter</code>s.
 *
 */
public class BackgroundXMLWriterFactory implements EditableWriterFactory {

    /**
     * Default constructor.
     */
    public BackgroundXMLWriterFactory() {
    }

    /** 
     * Creates a <code>BackgroundXMLWriter</code> to write
     * <code>doc</code> into <code>file</code>.
     *
     * @param file the file to write.
     * @param doc the object to persist in <code>file</code>.
     * @return a <code>BackgroundXMLWriter</code> to write
     * <code>EditableXMLable</code>s to XML files.
     */
    @Override
    public AbstractEditableWriter createWriter(File file, Editable doc) {
	// An Editable that is not an EditableXMLable makes this cast throw ClassCastException. Only
	// XML-capable documents may be passed.
	return new BackgroundXMLWriter(file, (EditableXMLable) doc);
    }
}

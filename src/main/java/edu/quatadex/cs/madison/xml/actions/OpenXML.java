package edu.quatadex.cs.madison.xml.actions;

import edu.quatadex.cs.madison.document.AbstractEditableReader;
import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.document.EditableFactory;
import edu.quatadex.cs.madison.document.actions.AbstractOpen;
import edu.quatadex.cs.madison.xml.BackgroundXMLReader;

import java.awt.Frame;
import java.io.File;

import org.w3c.dom.Element;

/**
 * <code>OpenXML</code> is a sub-class of <code>AbstractOpen</code>
 * that reads documents from XML files.
 *
 */
public class OpenXML<D extends Editable, F extends EditableFactory<D, Element>>
    extends AbstractOpen<D, F, Element> {

    /**
     * Constructs an action that opens XML files.
     *
     * @param parent the frame for the file chooser and progress dialog.
     * @param factory a factory producing documents from an
     * <code>Element</code>.
     */
    public OpenXML(Frame parent, F factory) {
	super("Open", parent, factory);
    }

    /**
     * Creates a <code>BackgroundXMLReader</code> for <code>file</code>.
     *
     * @param file the file to read.
     * @param factory the factory producing the document.
     * @return the reader.
     */
    @Override
    protected AbstractEditableReader<D, F, Element> createReader(File file,
								  F factory) {
	return new BackgroundXMLReader<D, F>(file, factory, getParent());
    }

    /**
     * Reads the document in <code>file</code>, as a file chosen
     * by the user would be read.
     *
     * @param file the file to read.
     */
    @Override
    public void read(File file) {
	super.read(file);
    }
}

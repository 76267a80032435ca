package edu.quatadex.cs.madison.xml.actions;

import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.document.actions.AbstractSave;
import edu.quatadex.cs.madison.xml.BackgroundXMLWriterFactory;

import java.awt.Frame;

/**
 * <code>SaveXML</code> is a sub-class of <code>AbstractSave</code>
 * that writes the active document to its XML file.
 *
 */
public class SaveXML<D extends Editable>
    extends AbstractSave<D, BackgroundXMLWriterFactory> {

    /**
     * Constructs an action that saves documents as XML.
     *
     * @param frame the parent of the progress dialog.
     */
    public SaveXML(Frame frame) {
	super(frame, new BackgroundXMLWriterFactory());
    }
}

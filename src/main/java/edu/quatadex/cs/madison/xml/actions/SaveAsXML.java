package edu.quatadex.cs.madison.xml.actions;

import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.document.actions.AbstractSaveAs;
import edu.quatadex.cs.madison.xml.BackgroundXMLWriterFactory;

import java.awt.Frame;

/**
 * <code>SaveAsXML</code> is a sub-class of <code>AbstractSaveAs</code>
 * that writes the active document as XML to a file chosen by the user.
 *
 */
public class SaveAsXML<D extends Editable>
    extends AbstractSaveAs<D, BackgroundXMLWriterFactory> {

    /**
     * Constructs an action that saves documents as XML.
     *
     * @param fileTypes the file types offered; the first is the
     * default suffix.
     * @param frame the parent of the file chooser and progress dialog.
     */
    public SaveAsXML(String[] fileTypes, Frame frame) {
	super(fileTypes, frame, new BackgroundXMLWriterFactory());
    }
}

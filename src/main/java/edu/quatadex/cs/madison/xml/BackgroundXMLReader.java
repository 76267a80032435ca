package edu.quatadex.cs.madison.xml;

import edu.quatadex.cs.madison.document.AbstractEditableReader;
import edu.quatadex.cs.madison.document.EditableFactory;

import java.awt.Component;
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <code>BackgroundXMLReader</code> is a sub-class of 
 * <code>AbstractEditableReader</code> that reads
 * <code>EditableXMLable</code>s from XML <code>File</code>s 
 * with the assistance of a background thread.
 *
 */
public class BackgroundXMLReader<P, F extends EditableFactory<P, Element>>
    extends AbstractEditableReader<P, F, Element> {
    
    /**
     * Constructs an <code>BackgroundXMLReader</code> that
     * operates on <code>file</code>, provides status updates to
     * <code>gui</code>, and produces products with
     * <code>factory</code>.
     * 
     * @param file the file to be read.
     * @param factory a factory capable of producing products from a
     * <code>Element</code>.
     * @param gui the <code>Component</code> to use as the parent in
     * case any GUI components are necessary.
     */
    public BackgroundXMLReader(File file, F factory, Component gui) {
	super(file, factory, gui);
    }

    /**
     * Constructs an <code>BackgroundXMLReader</code> that
     * operates on <code>file</code> and produces products with
     * <code>factory</code>.
     *
     * <P>This variation does not provide a status dialog updated
     * by the file reader.
     * 
     * @param file the file to be read.
     * @param factory a factory capable of producing products from a
     * <code>Element</code>.
     */
    public BackgroundXMLReader(File file, F factory) {
	super(file, factory);
    }

    /**
     * Reads an <code>EditableXMLable</code> from an
     * XML file in a background thread.
     */
    @Override
    protected P doInBackground() throws Exception {
	// Create a new XML document builder by way of
	// a builder factory that does not resolve external entities.
	DocumentBuilderFactory builderFactory =
	    DocumentBuilderFactory.newInstance();
	// With external general entities off, the parser does not fetch files or URLs named in entity
	// declarations.
	builderFactory.setFeature(
	    "http://xml.org/sax/features/external-general-entities", false);
	// The same rule applies to parameter entities used inside the DTD.
	builderFactory.setFeature(
	    "http://xml.org/sax/features/external-parameter-entities", false);
	// setFeature throws ParserConfigurationException if the parser implementation lacks a feature.
	// That exception propagates out of doInBackground and the read fails.
	builderFactory.setFeature(
	    "http://apache.org/xml/features/nonvalidating/load-external-dtd",
	    false);
	// Entity references stay as reference nodes rather than being replaced by their text.
	builderFactory.setExpandEntityReferences(false);
	DocumentBuilder builder = builderFactory.newDocumentBuilder();
	
	// Override the default error handler so that
	// errors are thrown rather than written
	// to System.err.
	builder.setErrorHandler(new PassThroughErrorHandler());
	
	// Attempt to read the data file.
	Document document = builder.parse(file);
	
	// De-serialize the XML document.
	Element element = document.getDocumentElement();
	
	// The root element goes to the factory as it is. Any checking of its name or content is left
	// to the factory.
	return factory.createProduct(element);
    }

    /**
     * This class throws each <code>SAXParseException</code>
     * instead of writing it to <code>System.err</code>
     * (<code>DefaultHandler</code>'s approach).
     *
     */
    private static class PassThroughErrorHandler implements ErrorHandler {
	/**
	 * Default constructor.
	 */
	public PassThroughErrorHandler() {
	}

	/**
	 * Rethrows the <code>SAXParseException</code> exception.
	 *
	 * @param e the exception to rethrow.
	 * @throws SAXException with the exception.
	 */
	@Override
	public void error(SAXParseException e) throws SAXException {
	    // Recoverable errors end the parse too, instead of letting the parser carry on.
	    throw e;
	}

	/**
	 * Rethrows the <code>SAXParseException</code> exception.
	 *
	 * @param e the exception to rethrow.
	 * @throws SAXException with the exception.
	 */
	@Override
	public void fatalError(SAXParseException e) throws SAXException {
	    throw e;
	}

	/**
	 * Rethrows the <code>SAXParseException</code> exception.
	 *
	 * @param e the exception to rethrow.
	 * @throws SAXException with the exception.
	 */
	@Override
	public void warning(SAXParseException e) throws SAXException {
	    // Warnings are thrown as well, so even a warning makes the whole read fail.
	    throw e;
	}
    }
}

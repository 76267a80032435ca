package edu.quatadex.cs.madison.xml;

import java.awt.Color;
import java.text.SimpleDateFormat;

/**
 * <code>XMLTagger</code> composes XML tags with assistance from
 * Strings, <code>XMLable</code>s, and nested XML constructs.
 * This class thus facilitates the programmatic use of XML tags.
 *
 */
public class XMLTagger {
    /**
     * The opening tag, body and closing tag built so far.
     */
    private String open, body, close;

    /**
     * Does this tag have nested elements?
     */
    private boolean hasElements;

    /**
     * This is the name of this tag.
     */
    private String name;

    /**
     * Constructs an XML tagger for a tag that represents
     * some <code>XMLable</code> item with id <code>id</code>.
     *
     * @param noun the name of the <code>XMLable</code> type
     * managed by this <code>XMLTagger</code>.
     * @param id the id for the marshalled form of the noun...
     * this value may be <code>null</code>.
     */
    public XMLTagger(final String noun, final String id) {
	hasElements = false;
	name = noun;

	// Use order is: attributes first, then elements, then close() exactly once. close() appends to
	// open, so a second call adds the bracket again.
	open = "<" + noun;
	body = "";
	close = "";
	
	// A null value will not be added.
	addAttribute("id", id);
    }
   
    /**
     * Adds an attribute to the XML tag labeled
     * by the <code>String</code> constructed by
     * <code>name</code> and <code>value</code>.
     * 
     * @param name the name of the attribute
     * (key in the key-value pair).
     * @param value the value associated with
     * the key <code>name</code>.
     */
    public void addAttribute(final String name, final String value) {
	// Null and empty values are both skipped, so a reader sees an absent attribute rather than an
	// empty one.
	if (value != null && !value.equals("")) {
	    // Only the value is escaped. The attribute name is written as given.
	    open = open + " " + name + "=\"" + escape(value) + "\"";	
	}
    }

    /**
     * Adds a <code>Color</code> as an element of the
     * XML tag.
     *
     * @param color the <code>Color</code> to add.
     * @param id the id for the marshalled form of
     * <code>color</code>.
     */
    public void addElement(final Color color, final String id) {
	// Each nested element starts on its own line.
	body = body + "\n" + ColorXML.toXML(color, id);
	hasElements = true;
    }

    /**
     * Adds a <code>SimpleDateFormat</code> as an element of the
     * XML tag.
     *
     * @param format the <code>SimpleDateFormat</code> to add.
     * @param id the id for the marshalled form of
     * <code>format</code>.
     */
    public void addElement(final SimpleDateFormat format, final String id) {
	body = body + "\n" + SimpleDateFormatXML.toXML(format, id);
	hasElements = true;
    }

    /**
     * Adds a list of <code>String</code>s as an element of
     * the XML tag.
     *
     * @param strings the <code>String</code>s to add.
     * @param tagName the name of the tag representing the
     * values in <code>strings</code>.
     */
    public void addElement(final String[] strings, final String tagName) {
	for (int index = 0; index < strings.length; index++) {
	    // Each string becomes an indexed child. For example, {"a","b"} with tag "W" gives <W
	    // index="0" value="a"/> and then <W index="1" value="b"/>.
	    body = body + "\n" + "<" + tagName + " " + 
		"index=\"" + index + "\" " + 
		"value=\"" + escape(strings[index]) + "\"/>";
	}

	// An empty array still sets hasElements, so close() writes separate open and close tags around
	// an empty body.
	hasElements = true;
    }

    /**
     * Adds a <code>String</code> as an element of
     * the XML tag.
     *
     * @param string the <code>String</code> to add.
     * @param tagName the name of the tag representing the
     * value in <code>string</code>.
     */
    public void addElement(final String string, final String tagName) {
	body = body + "\n" + "<" + tagName + " value=\"" +
	    escape(string) + "\"/>";

	hasElements = true;
    }

    /**
     * Adds an <code>XMLable</code> as an element of
     * this tag.
     * 
     * @param xmlable the item to append to the XML block.
     * @param id the id for the marshalled form of <code>xmlable</code>.
     */
    public void addElement(final XMLable xmlable, final String id) {
	body = body + "\n" + xmlable.toXML(id);
	hasElements = true;
    }

    /**
     * Completes construction of the XML tag.
     *
     * @return the XML tag.
     */
    public String close() {
	// For example, "Color" with id "c" and no elements closes as <Color id="c" />. With one child
	// it becomes <Color id="c">, the child on its own line, then </Color> on the next line.
	if (hasElements) {
	    // There will be a body between the open and the close tag.
	    open = open + ">";
	    close = "\n" + "</" + name + ">";
	} else {
	    // There is no body for this tag.
	    open = open + " />";
	}

	return (open + body + close);
    }

    /**
     * Escapes the characters that would break an attribute value.
     * A <code>null</code> value is returned unchanged.
     */
    private static String escape(final String value) {
	if (value == null) {
	    return null;
	}
	// & is replaced first, so entities made by later steps are not escaped twice: "a<b" becomes
	// "a&lt;b", not "a&amp;lt;b". Tabs and line breaks become character references so they survive
	// attribute-value normalization when read back.
	return value.replace("&", "&amp;").replace("<", "&lt;")
	    .replace(">", "&gt;").replace("\"", "&quot;")
	    .replace("\t", "&#9;").replace("\n", "&#10;").replace("\r", "&#13;");
    }
}

package edu.quatadex.cs.madison.xml;

import java.text.SimpleDateFormat;

import org.w3c.dom.Element;

/**
 * <code>SimpleDateFormatXML</code> contains static variables and
 * methods that assist other classes in persisting
 * <code>SimpleDateFormat</code>s in XML format.
 *
 */
public class SimpleDateFormatXML {
    /**
     * The default pattern (<code>String</code>) to use when
     * constructing a <code>SimpleDateFormat</code>.
     */
    private static final String DEFAULT_PATTERN = "HH:mm";

    /**
     * Constructs a <code>SimpleDateFormat</code> from a
     * <code>Element</code>. A missing or empty pattern
     * falls back to the default pattern.
     *
     * @param element the XML value from which a
     * <code>SimpleDateFormat</code> will be constructed. 
     * @return a <code>SimpleDateFormat</code> constructed 
     * from the <code>Element</code>.
     */
    public static SimpleDateFormat fromElement(final Element element) {
	// DOM returns "" for a missing attribute, so the empty check catches that case too.
	String pattern = element.getAttribute("pattern");

	if (pattern == null || pattern.equals("")) {
	    pattern = DEFAULT_PATTERN;
	}
	
	// An invalid pattern makes the constructor throw IllegalArgumentException. It is not caught
	// here.
	return new SimpleDateFormat(pattern);
    }

    /**
     * Converts the <code>SimpleDateFormat</code> to XML.
     *
     * @return a <code>String</code> representation of
     * this <code>SimpleDateFormat</code>.
     */
    public static String toXML(final SimpleDateFormat format, 
			       final String id) {
	XMLTagger tagger = new XMLTagger("SimpleDateFormat", id);

	// An empty pattern writes no attribute, and reading it back gives the default "HH:mm".
	tagger.addAttribute("pattern", format.toPattern());

	return tagger.close();
    }
}

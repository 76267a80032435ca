package edu.quatadex.cs.madison.xml;

import java.awt.Color;

import org.w3c.dom.Element;

/**
 * <code>ColorXML</code> contains static methods that
 * assist other classes in persisting
 * <code>Color</code>s in XML format.
 *
 */
public class ColorXML {
    /**
     * Constructs a <code>Color</code> from a
     * <code>Element</code>. Parsing stops at the first
     * missing or invalid attribute; the remaining
     * components stay zero.
     *
     * @param element the XML value from which a
     * <code>Color</code> will be constructed. 
     * @return a <code>Color</code> constructed from the
     * <code>Element</code>.
     */
    public static Color fromElement(final Element element) {
	// Everything defaults to zero, alpha included, so missing data yields transparent black. For
	// example, red="255" green="x" gives Color(255, 0, 0, 0).
	int red = 0, green = 0, blue = 0, alpha = 0;

	try {
	    // DOM returns "" for a missing attribute, and parseInt rejects it, so parsing stops there.
	    red = Integer.parseInt(element.getAttribute("red"));
	    green = Integer.parseInt(element.getAttribute("green"));
	    blue = Integer.parseInt(element.getAttribute("blue"));
	    alpha = Integer.parseInt(element.getAttribute("alpha"));
	} catch (NumberFormatException e) {
	    // Keep the components parsed so far.
	}
	
	// Numbers outside 0 to 255 parse fine but make the Color constructor throw
	// IllegalArgumentException.
	return new Color(red, green, blue, alpha);
    }

    /**
     * Converts the <code>Color</code> to XML.
     *
     * @return a <code>String</code> representation of
     * this <code>Color</code>.
     */
    public static String toXML(final Color color, final String id) {
	XMLTagger tagger = new XMLTagger("Color", id);

	// WARNING: order matters.
	tagger.addAttribute("red", Integer.toString(color.getRed()));
	// A component of 0 is still written, because "0" is not empty and XMLTagger keeps it.
	tagger.addAttribute("green", Integer.toString(color.getGreen()));
	tagger.addAttribute("blue", Integer.toString(color.getBlue()));
	tagger.addAttribute("alpha", Integer.toString(color.getAlpha()));

	return tagger.close();
    }
}

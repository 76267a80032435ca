package edu.quatadex.cs.madison.xml;

/**
 * <code>XMLable</code> objects can represent themselves
 * in human-readable XML format.
 *
 */
public interface XMLable {
    /**
     * Converts this object to an XML representation.
     *
     * @param id the identifier for the persisted object.
     * @return XML <code>String</code> representation of
     * this object.
     */
    public String toXML(String id);
}

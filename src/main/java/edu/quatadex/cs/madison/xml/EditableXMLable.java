package edu.quatadex.cs.madison.xml;

import edu.quatadex.cs.madison.document.Editable;

/**
 * <code>EditableXMLable</code> marries the I/O operations of
 * <code>Editable</code> with those of <code>XMLable</code>.
 *
 */
public interface EditableXMLable<D extends Editable> extends Editable<D>, XMLable {
    // Since EditableXMLable is just a closure of Editable
    // and XMLable, this interface has no methods to declare.
}

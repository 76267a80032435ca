/*
 * Shared property-change names. JListEditor compares incoming event names against FIELD_MODIFIED
 * and DOCUMENT_EDITED.
 */
package edu.quatadex.cs.madison.gui;

public class PropertyConstants {
	public static final String DOCUMENT_ACTIVATED = "DOCUMENT_ACTIVATED";
	public static final String DOCUMENT_CLOSED = "DOCUMENT_CLOSED";
	public static final String DOCUMENT_CREATED = "DOCUMENT_CREATED";
	public static final String DOCUMENT_EDITED = "DOCUMENT_EDITED";
	public static final String FIELD_MODIFIED = "FIELD_MODIFIED";
	public static final String FILE_CHANGED = "FILE_CHANGED";
}

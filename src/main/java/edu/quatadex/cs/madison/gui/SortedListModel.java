package edu.quatadex.cs.madison.gui;

import javax.swing.DefaultListModel;

/**
 * Keeps elements ordered by compareTo. Every index-based insert or set ignores its index and
 * inserts in order.
 */
public class SortedListModel<E extends Comparable> extends DefaultListModel<E> {

	private int order;

	public static final int ASCENDING = 1;

	public static final int DESCENDING = -1;

	public SortedListModel() {
		order = ASCENDING;
	}

	public SortedListModel(int order) {
		this();
		if (order == DESCENDING) {
			this.order = DESCENDING;
		} else {
			// Default to ascending if an invalid direction is specified.
			this.order = ASCENDING;
		}
	}

	public void add(int index, E element) {
		addElement(element);
	}

	/**
	 * Adds the object to the correct position in the list.
	 */
	public void addElement(E element) {
		int i = 0;
		int max = super.size();

		// Is the new item less than, equal to, or greater than the current
		// item?
		if (max == 0) {
			super.addElement(element);
		} else {
			// Skips elements that the new one sorts after. Equal elements stop the scan, so in
			// ascending [1,3,5], adding 3 lands at index 1, before the existing 3. This assumes
			// the list is already sorted.
			while ((i < max)
					&& (Integer.signum(element.compareTo(getElementAt(i))) == order)) {
				i++;
			}

			super.insertElementAt(element, i);
		}
	}

	/**
	 * Ignores the index and adds the element to the correct position.
	 */
	public void insertElementAt(E element, int index) {
		addElement(element);
	}

	/**
	 * Ignores the index and adds the element to the correct position. Always
	 * returns null.
	 */
	public E set(int index, E element) {
		// Inserts rather than replaces, so the list grows by one.
		addElement(element);
		return null;
	}

	public void setElementAt(E element, int index) {
		addElement(element);
	}
}

/*
 * Renders each String entry with one reused label, taking the list's selection colors or its
 * normal colors. The label is made opaque so its background color is actually painted.
 */
package edu.quatadex.cs.madison.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class StringCellRenderer extends JLabel implements
		ListCellRenderer<String> {

	public StringCellRenderer() {
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList<? extends String> list,
			String value, int index, boolean isSelected, boolean cellHasFocus) {
		setText(value);

		Color background;
		Color foreground;

		if (isSelected) {
			background = list.getSelectionBackground();
			foreground = list.getSelectionForeground();
		} else {
			background = list.getBackground();
			foreground = list.getForeground();
		}

		setBackground(background);
		setForeground(foreground);

		return this;
	}
}

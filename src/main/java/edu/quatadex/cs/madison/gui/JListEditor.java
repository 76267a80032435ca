/*
 * Builds a list from values the user types in. A scrollable JList shows a DefaultListModel, with
 * an EditorField and Add/Delete buttons below it. Choosing one row copies it into the field. Any
 * selection enables Delete and any extra selection actions. FIELD_MODIFIED events from the field
 * enable Add when the field holds a non-null value. Add stores the field's value, skipping values
 * equal to one already present unless duplicates are allowed, then selects it. Delete, the Delete
 * key and the right-click popup remove every selected row. Each constructor fills the model and
 * then calls setup, which creates the actions, popup and layout that the other methods rely on.
 */
package edu.quatadex.cs.madison.gui;

import edu.quatadex.cs.madison.gui.actions.AbstractLocalizedAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JListEditor<E> extends JPanel implements KeyListener,
		ListSelectionListener, MouseListener, PropertyChangeListener {
	/** The main editor component. */
	private JList<E> list;

	/** The document that backs the list. */
	private DefaultListModel<E> lines;

	/** The component that allows users to enter new values when appropriate. */
	private EditorField<E> valueField;

	private Container contentPane;

	/**
	 * When false, which setup sets as the default, addValue drops any value equal to one already
	 * in the model.
	 */
	private boolean allowDuplicates;

	/** Contains the scrollable list. */
	private JScrollPane listPane;

	/** The pop-up menu that appears when right-clicking in the list. */
	private JPopupMenu popup;

	private AddAction addAction;

	private DeleteAction deleteAction;

	/**
	 * Actions added through addSelectionAction, switched on and off together as the selection
	 * changes. The Delete action is not kept in this list.
	 */
	private ArrayList<SelectionAction> selectionActions;

	/**
	 * Copies the array into a new model, so later changes to the array do not reach the list.
	 */
	public JListEditor(E[] listData, EditorField<E> editorField,
			ListCellRenderer<E> cellRenderer) {

		lines = new DefaultListModel<E>();
		for (E element : listData) {
			lines.addElement(element);
		}
		this.list = new JList<E>(lines);

		setup(editorField, cellRenderer);
	}

	/**
	 * Uses the caller's model directly, so edits made here and edits made by the caller affect the
	 * same data.
	 */
	public JListEditor(DefaultListModel<E> model, EditorField<E> editorField,
			ListCellRenderer<E> cellRenderer) {

		this.list = new JList<E>(model);
		lines = model;

		setup(editorField, cellRenderer);
	}

	public JListEditor(Vector<E> listData, EditorField<E> editorField,
			ListCellRenderer<E> cellRenderer) {

		lines = new DefaultListModel<E>();
		for (E element : listData) {
			lines.addElement(element);
		}
		this.list = new JList<E>(lines);

		setup(editorField, cellRenderer);
	}

	public JListEditor(EditorField<E> editorField,
			ListCellRenderer<E> cellRenderer) {

		this.lines = new DefaultListModel<E>();
		this.list = new JList<E>(lines);

		setup(editorField, cellRenderer);
	}

	public void addListSelectionListener(ListSelectionListener listener) {
		list.addListSelectionListener(listener);
	}

	/**
	 * The new action takes Delete's current enabled state, so it starts out matching the
	 * selection. Its menu item goes below Delete in the popup.
	 */
	public void addSelectionAction(SelectionAction action) {
		action.setEnabled(deleteAction.isEnabled());
		selectionActions.add(action);
		JMenuItem item = new JMenuItem(action);
		popup.add(item);
	}

	/**
	 * Does a linear equals search that stops at the first match. For example, with the model [a,
	 * b] and newValue b, the match is found at i=1 and nothing is added. newValue must be non-null
	 * because equals is called on it.
	 */
	private void addValue(E newValue) {
		if (allowDuplicates) {
			lines.addElement(newValue);
		} else {
			int max = lines.size();
			int i = 0;
			boolean found = false;

			while (!found && i < max) {
				found = (newValue.equals(lines.get(i)));
				i++;
			}

			if (!found) {
				lines.addElement(newValue);
			}
		}
	}

	public Action getAddAction() {
		return addAction;
	}

	public ListModel<E> getModel() {
		return list.getModel();
	}

	public int getSelectedIndex() {
		return list.getSelectedIndex();
	}

	public int[] getSelectedIndices() {
		return list.getSelectedIndices();
	}

	public E getSelectedValue() {
		return list.getSelectedValue();
	}

	public List<E> getSelectedValuesList() {
		return list.getSelectedValuesList();
	}

	/**
	 * The Delete key runs the same removal as the Delete button, but only while that action is
	 * enabled, meaning at least one row is selected.
	 */
	public void keyPressed(KeyEvent e) {
		if ((deleteAction != null) && deleteAction.isEnabled()
				&& (e.getKeyCode() == KeyEvent.VK_DELETE)) {

			ActionEvent event = new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED,
					"Enter key pressed");

			deleteAction.actionPerformed(event);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopup(e.getPoint());
		}
	}

	/**
	 * Passes on to mousePressed, so the popup opens whether the platform reports the popup trigger
	 * on press or on release.
	 */
	public void mouseReleased(MouseEvent e) {
		mousePressed(e);
	}

	/**
	 * FIELD_MODIFIED sets Add's enabled state by whether the field's value is null.
	 * DOCUMENT_EDITED repaints the list so the cells show changed element contents.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		String name = e.getPropertyName();

		if (name.equals(PropertyConstants.FIELD_MODIFIED)) {
			if (valueField.getValue() == null) {
				addAction.setEnabled(false);
			} else {
				addAction.setEnabled(true);
			}
		} else if (name.equals(PropertyConstants.DOCUMENT_EDITED)) {
			list.repaint();
		}
	}

	/**
	 * Passes the color on to the direct child components only, not to their own children.
	 */
	public void setBackground(Color background) {
		super.setBackground(background);
		Component[] components = getComponents();

		for (int i = 0; i < components.length; i++) {
			components[i].setBackground(background);
		}
	}

	public void setAllowDuplicates(boolean allowDuplicates) {
		this.allowDuplicates = allowDuplicates;
	}

	/**
	 * Only the value field is enabled or disabled here; the list and the buttons keep their state.
	 */
	public void setEnabled(boolean enabled) {
		valueField.setEnabled(enabled);
	}

	private void setEnabledForSelectionActions(boolean enabled) {
		for (SelectionAction action : selectionActions) {
			action.setEnabled(enabled);
		}
	}

	/**
	 * Replaces lines too, so adding and deleting act on the new model from then on.
	 */
	public void setModel(DefaultListModel<E> model) {
		this.lines = model;
		list.setModel(lines);
		repaint();
	}

	public void setListData(E[] listData) {
		setListData(new Vector<E>(Arrays.asList(listData)));
	}

	public void setListData(Vector<E> listData) {
		DefaultListModel<E> model = new DefaultListModel<E>();
		for (E element : listData) {
			model.addElement(element);
		}
		setModel(model);
	}

	private void setup(EditorField<E> editorField,
			ListCellRenderer<E> cellRenderer) {

		selectionActions = new ArrayList<JListEditor<E>.SelectionAction>();

		// Initialize instance data
		allowDuplicates = false;

		/* Add property change listener for the value field */
		editorField.addPropertyChangeListener(PropertyConstants.FIELD_MODIFIED, this);

		/* Add pop-up menu support for right-clicking. */
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.setCellRenderer(cellRenderer);
		list.addKeyListener(this);
		list.addMouseListener(this);

		/*
		 * Set up frame's layout and add the label pane and main text pane to
		 * the frame.
		 */
		setLayout(new BorderLayout());
		JLabel label = new JLabel(" ");
		add(label, BorderLayout.NORTH);

		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BorderLayout());
		listPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		list.addListSelectionListener(this);
		listPane = new JScrollPane(list);
		listPanel.add(listPane, BorderLayout.CENTER);
		add(listPanel, BorderLayout.CENTER);

		/* Set up the panel holding the value field and buttons. */
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
		// The margin is painted in the background color current at setup time; a later
		// setBackground does not change it.
		bottomPanel.setBorder(BorderFactory.createMatteBorder(6, 6, 6, 6,
				getBackground()));

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		valueField = editorField;
		panel.add(valueField.getEditorFieldComponent());

		/*
		 * Add localized buttons to the panel where the user can edit the
		 * selected item or add a new one.
		 */
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

		addAction = new AddAction();
		JButton addButton = new LocalizedButton(addAction);
		// Add and Delete start disabled; after this, the field's contents and the selection decide
		// their state.
		addAction.setEnabled(false);

		deleteAction = new DeleteAction();
		JButton deleteButton = new LocalizedButton(deleteAction);
		deleteAction.setEnabled(false);

		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(addButton);
		buttonPanel.add(deleteButton);

		/*
		 * Assemble all of the components in the bottom-most pane and add panel
		 * to frame.
		 */
		bottomPanel.add(Box.createVerticalStrut(10));
		bottomPanel.add(panel);
		bottomPanel.add(Box.createVerticalStrut(5));
		bottomPanel.add(buttonPanel);
		bottomPanel.add(Box.createVerticalStrut(10));
		add(bottomPanel, BorderLayout.SOUTH);

		// Create "side margins"
		add(new JLabel("  "), BorderLayout.EAST);
		add(new JLabel("  "), BorderLayout.WEST);

		// If the field already holds a valid value, Add is usable straight away.
		if (valueField.containsValidValue()) {
			addAction.setEnabled(true);
			deleteAction.setEnabled(false);
			setEnabledForSelectionActions(false);
		}

		// The popup is built last. It holds Delete first, then any actions added later.
		popup = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem(deleteAction);
		popup.add(menuItem);
	}

	/**
	 * The click point arrives in list coordinates. Subtracting the scroll offsets turns it into a
	 * position for this panel. For example, a click at y=400 with the vertical scroll at 300 shows
	 * the menu at y=100.
	 */
	private void showPopup(Point point) {

		JScrollBar h = listPane.getHorizontalScrollBar();
		JScrollBar v = listPane.getVerticalScrollBar();

		int x = point.x - h.getValue();
		int y = point.y - v.getValue();

		popup.show(this, x, y);
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		int[] selectedIx = list.getSelectedIndices();

		if (selectedIx.length == 1) {
			valueField.setValue(list.getSelectedValue());
			addAction.setEnabled(false);
			deleteAction.setEnabled(true);
			setEnabledForSelectionActions(true);
		} else if (selectedIx.length > 1) {
			valueField.setValue(null);
			addAction.setEnabled(false);
			deleteAction.setEnabled(true);
			setEnabledForSelectionActions(true);
		} else {
			valueField.setValue(null);
			addAction.setEnabled(false);
			deleteAction.setEnabled(false);
			setEnabledForSelectionActions(false);
		}
	}

	private class AddAction extends AbstractLocalizedAction {
		public AddAction() {
			super("Add");
		}

		public void actionPerformed(ActionEvent event) {
			E newValue = valueField.getValue();

			if (newValue != null) {
				addValue(newValue);
				this.setEnabled(false);

				int selectionIx = -1;
				int max = lines.getSize();
				int i = 0;

				while ((i < max) && (selectionIx < 0)) {
					if (newValue.equals(lines.get(i))) {
						selectionIx = i;
					}

					i++;
				}

				if (selectionIx >= 0) {
					// Select the value and scroll it into view.
					list.setSelectedIndex(selectionIx);
					list.ensureIndexIsVisible(selectionIx);
				}
			}

			valueField.setValue(null);
			valueField.getEditorFieldComponent().requestFocus();
		}
	}

	/**
	 * Removes one row from the current model by its index.
	 */
	private class DeleteAction extends SelectionAction {
		public DeleteAction() {
			super("Delete");
		}

		protected void actOnSelectedItem(int index) {
			lines.remove(index);
		}
	}

	/**
	 * Handles selected rows from the last index to the first, so each removal leaves the lower
	 * indices still valid. For example, with [1, 3] selected, row 3 goes first and then row 1;
	 * going forwards would remove 1 and then what had been row 4. If no selection remains
	 * afterwards, this action and Add are disabled and the field is cleared.
	 */
	public abstract class SelectionAction extends AbstractLocalizedAction {

		public SelectionAction(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent event) {
			int[] selectionIx = list.getSelectedIndices();

			for (int i = selectionIx.length - 1; i >= 0; i--) {
				actOnSelectedItem(selectionIx[i]);
			}

			if (list.getSelectedIndices().length == 0) {
				this.setEnabled(false);
				addAction.setEnabled(false);
				valueField.setValue(null);
			}

			list.repaint();
		}

		protected abstract void actOnSelectedItem(int index);

		/**
		 * Returns the current model, which setModel can replace. Subclasses should call this each
		 * time rather than keep the result.
		 */
		protected DefaultListModel<E> getListModel() {
			return lines;
		}
	}
}

package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.llama.syntax.Node;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * MultipleTreeContainer
 *
 * A TreeContainer that stores a user defined number of TreeComponents. 
 */
public class MultipleTreeContainer extends JComponent implements TreeContainer {

    /**
     * The <code>TreeComponent</code>s contained in this <code>MultipleTreeContainer</code>.
     */
    private ArrayList<TreeComponent> components;
    
    /**
     * The tabbed pane holding one tab per TreeComponent.
     */
    private JTabbedPane tabbedPane;

    /**
     * These sizes apply only while no tree has been added.
     */
    private static final Dimension MINIMUM_SIZE = new Dimension(100, 100);
    private static final Dimension PREFERRED_SIZE = new Dimension(800, 600);

    public MultipleTreeContainer() {
        super();

        this.setLayout(new BorderLayout());

	tabbedPane = new JTabbedPane();
        this.add(tabbedPane, BorderLayout.CENTER);

        // reset also creates the component list. Tab i always shows components.get(i); addTree and
        // reset keep the two in step.
        reset();
    }

    public void addTree(Node t) {
        TreeComponent tc = new TreeComponent();
        // The font is copied when the tree is added; later font changes on this container do not
        // reach existing trees.
        tc.setFont(this.getFont());
        tc.setTop(t);

        JScrollPane sp = new JScrollPane(tc, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        tc.setBackground(Color.WHITE);
        // Tabs are numbered from 1 by the count before adding, so the third tree is titled "Tree
        // 3".
        tabbedPane.addTab("Tree " + (components.size() + 1), sp);
        components.add(tc);
    }

    /**
     * Adjusts the preferred size of this MultipleTreeContainer so
     * all TreeComponents are displayed in their entirety.
     */
    public void adjustSize() {

        // Width and height maxima may come from different trees, e.g. 300x500 and 600x200 both
        // become fixed at 600x500 plus PAD.
        int preferredWidth = 0;
        int preferredHeight = 0;
        int size = components.size();
        Dimension pref;

        for (int i = 0; i < size; i++) {
            // Once a fixed size is set, getPreferredSize returns it, so the maxima are then taken
            // over the current fixed sizes.
            pref = components.get(i).getPreferredSize();
            if (pref.width > preferredWidth) {
                preferredWidth = pref.width;
            }
            if (pref.height > preferredHeight) {
                preferredHeight = pref.height;
            }
        }

        for (int i = 0; i < size; i++) {
            components.get(i).setFixedSize(preferredWidth, preferredHeight);
        }
    }

    /**
     * If there are no TreeComponents in this MultipleTreeContainer,
     * this method returns MINIMUM SIZE. Otherwise, it returns the value
     * of <code>super.getMinimumSize()</code>.   
     *
     * @return	the minimum size required to draw all TreeComponents.
     */
    public Dimension getMinimumSize() {
        if (components.size() == 0) {
            return MINIMUM_SIZE;
        } else {
            return super.getMinimumSize();
        }
    }

    /**
     * If there are no TreeComponents in this MultipleTreeContainer,
     * this method returns PREFERRED SIZE. Otherwise, it returns the value
     * of <code>super.getPreferredSize()</code>.  
     *
     * @return	the preferred size required to draw all TreeComponents
     */
    public Dimension getPreferredSize() {
        if (components.size() == 0) {
            return PREFERRED_SIZE;
        } else {
            return super.getPreferredSize();
        }
    }

    /**
     * Returns the TreeComponent currently being viewed.
     *
     * @return	the TreeComponent currently being viewed.
     */
    public TreeComponent getActiveComponent() {

	// The tab index is used directly as a list index, which relies on tabs and components staying
	// in step.
	int selection = tabbedPane.getSelectedIndex();
        if (selection < 0) {
            return null;
        } else {
            return components.get(selection);
        }
    }

    /**
     * Gets the number of TreeComponents in this MultipleTreeContainer.
     *
     * @return the number of TreeComponents in this MultipleTreeContainer.
     */
    public int getTreeCount() {
        return tabbedPane.getTabCount();
    }
    
    /**
     * Clears all TreeComponents from this MultipleTreeContainer.
     */
    public void reset(){
	tabbedPane.removeAll();
	// A new list is created rather than cleared, so the old TreeComponents are no longer
	// referenced here.
	components = new ArrayList<TreeComponent>();
    }

    /**
     * Resets the fixed size of all TreeComponents in this
     * MultipleTreeContainer to their default.
     */
    public void resetSize() {

        int size = components.size();
        for (int i = 0; i < size; i++) {
            // Any negative dimension clears the fixed size.
            components.get(i).setFixedSize(-1, -1);
        }
    }
}

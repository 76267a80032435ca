/*
 * Generates parse trees for an input string on a background thread and adds them to a multi-tree
 * container as they arrive. The generator calls publishTree with each tree, and process adds each
 * batch on the event thread up to a limit, then cancels the work.
 */
package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.configuration.Configuration;
import edu.quatadex.cs.madison.llama.syntax.InputString;
import edu.quatadex.cs.madison.llama.syntax.Language;
import edu.quatadex.cs.madison.llama.syntax.Node;
import edu.quatadex.cs.madison.llama.syntax.TreeGenerator;
import edu.quatadex.cs.madison.localization.Localization;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class TreeGenerationTask extends SwingWorker<Void, Node> {
	private InputString is;
	private Language language;
	private MultipleTreeContainer container;
	private ResourceBundle strings;
	private String top;
	private TreeGenerator generator;
	/**
	 * Static, so each new task overwrites the limit for every task.
	 */
	private static int TREE_LIMIT;

	public TreeGenerationTask(String top, MultipleTreeContainer container,
			Language language, InputString is) {
		super();
		this.container = container;
		this.language = language;
		this.top = top;
		this.is = is;

		// Any exception while reading the setting leaves a limit of 100.
		try {
			TREE_LIMIT = Configuration.getInt("Tree_Limit");
		} catch (Exception e) {
			// Fall back to a default limit when the configuration is unavailable.
			TREE_LIMIT = 100;
		}

		performLocaleSpecificInitializations();
		generator = new TreeGenerator(language, is, this);
	}

	@Override
	protected Void doInBackground() throws Exception {
		generator.generate(top);

		return null;
	}

	@Override
	protected void process(List<Node> list) {
		for (int i = 0; i < list.size(); i++) {
			Node node = list.get(i);
			// With a limit of 100, 98 trees shown and a batch of 5, only the first 2 are added and
			// the other 3 are dropped.
			if (container.getTreeCount() < TREE_LIMIT) {
				container.addTree(node);
			}
		}
		if (container.getTreeCount() >= TREE_LIMIT) {
			cancel(true);
		}
	}

	public void publishTree(Node root) {
		super.publish(root);
	}

	@Override
	protected void done() {
		// Reaching the limit cancels the task, so the warning shows only when generation ended on
		// its own with no trees.
		if ((!isCancelled()) && generator.getTrees().size() == 0) {
			JOptionPane.showMessageDialog(container,
					strings.getString("ERROR_PARSE"), strings
							.getString("ERROR_PROBLEM"),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	private void performLocaleSpecificInitializations() {
		strings = ResourceBundle.getBundle("Strings", Localization
				.getLocale());
	}
}

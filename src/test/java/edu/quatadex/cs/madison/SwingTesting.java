/*
 * Test helpers that run code on the Swing event thread, search component trees, answer modal
 * dialogs from a polling timer and build a small sample grammar. A test thread uses call or run to
 * do work on the event thread and get back its result or exception. A modal dialog blocks that
 * call until it closes, so a test registers an answer with whenShown, answerMessage or
 * answerChooser before the step that opens the dialog. The timer then finds the dialog among the
 * showing windows and answers it on the event thread.
 */
package edu.quatadex.cs.madison;

import edu.quatadex.cs.madison.llama.syntax.LexicalItem;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;
import edu.quatadex.cs.madison.llama.syntax.Rule;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Runs test steps on the event thread and answers the program's dialogs. */
public final class SwingTesting {
	public interface Task<T> {
		T call() throws Exception;
	}

	public interface Step {
		void run() throws Exception;
	}

	private SwingTesting() {
	}

	/**
	 * Blocks until the task has run on the event thread, then rethrows its exception or returns
	 * its value. The references carry both out of the lambda. SwingUtilities.invokeAndWait throws
	 * an Error when called on the event thread itself, so this must be called from a test thread.
	 */
	public static <T> T call(Task<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	public static void run(Step step) throws Exception {
		call(() -> {
			step.run();
			return null;
		});
	}

	/**
	 * Depth-first and preorder, with the root checked before its children. Any component that is
	 * not a Container ends the descent.
	 */
	public static <C extends Component> List<C> findAll(Component root, Class<C> type) {
		List<C> found = new ArrayList<C>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(findAll(child, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first match in findAll's preorder, or null when the tree holds no component of
	 * the type.
	 */
	public static <C extends Component> C find(Component root, Class<C> type) {
		List<C> found = findAll(root, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Once a window holding a component of the type shows, hands that component to the answer. */
	public static <C extends Component> void whenShown(Class<C> type, Consumer<C> answer) {
		// Swing Timers fire on the event thread, so the answer may touch components directly.
		// Events still arrive while a modal dialog's loop runs, and the timer repeats every 50 ms
		// until a match is found.
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			for (Window window : Window.getWindows()) {
				C component = window.isShowing() ? find(window, type) : null;
				if (component != null) {
					// Stopping before answering means the answer runs only once, even if the
					// dialog stays up for another tick.
					timer.stop();
					answer.accept(component);
					return;
				}
			}
		});
		timer.start();
	}

	/** Closes the next message dialog; the reference then holds its message. */
	public static AtomicReference<Object> answerMessage() {
		AtomicReference<Object> message = new AtomicReference<Object>();
		whenShown(JOptionPane.class, pane -> {
			message.set(pane.getMessage());
			// Disposing the dialog's window ends its modal loop, so the blocked call in the test
			// returns. The message is read before that.
			SwingUtilities.getWindowAncestor(pane).dispose();
		});
		return message;
	}

	/** Chooses the file in the next file chooser. */
	public static void answerChooser(File file) {
		whenShown(JFileChooser.class, chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	public static String string(String key) {
		// Always uses the US bundle, so expected texts do not depend on the machine's locale.
		return ResourceBundle.getBundle("Strings", Locale.US).getString(key);
	}

	/** The README's example grammar. */
	public static LlamaSyntaxDocument exampleGrammar() {
		// Six categories, three binary rules and four words. For example, "S NP VP" becomes lhs S
		// with rhs NP, VP, and "dog/N" becomes the word dog in category N. Other tests rely on
		// these counts.
		LlamaSyntaxDocument document = new LlamaSyntaxDocument();
		for (String category : "S NP VP Det N V".split(" ")) {
			document.addCategory(category);
		}
		for (String rule : new String[] {"S NP VP", "NP Det N", "VP V NP"}) {
			String[] symbols = rule.split(" ");
			document.addRule(new Rule(symbols[0], new String[] {symbols[1], symbols[2]}));
		}
		for (String item : "the/Det dog/N cat/N saw/V".split(" ")) {
			document.addLexicalItem(new LexicalItem(item.split("/")[0], item.split("/")[1]));
		}
		return document;
	}
}

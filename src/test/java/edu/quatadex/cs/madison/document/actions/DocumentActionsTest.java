/*
 * Tests how document actions enable themselves as a shared DocumentManager announces a document's
 * creation, edits, file change, save and close. The tests also cover a failed save, a button bound
 * to an action, and the name Save As picks. Each action registers with the same manager, and the
 * enabled helper sums up their states in one string.
 */
package edu.quatadex.cs.madison.document.actions;

import static edu.quatadex.cs.madison.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import edu.quatadex.cs.madison.document.DocumentManager;
import edu.quatadex.cs.madison.gui.actions.ReadObject;
import edu.quatadex.cs.madison.io.ImageReader;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocumentFactory;
import edu.quatadex.cs.madison.llama.syntax.gui.actions.PrintRules;
import edu.quatadex.cs.madison.xml.actions.OpenXML;
import edu.quatadex.cs.madison.xml.actions.SaveAsXML;
import edu.quatadex.cs.madison.xml.actions.SaveXML;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** When the document actions are enabled, and the file that Save As picks. */
class DocumentActionsTest {
	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards.
	 */
	@TempDir
	File directory;

	@Test
	void actionsFollowTheDocumentAsItIsCreatedEditedSavedAndClosed() throws Exception {
		DocumentManager<LlamaSyntaxDocument> manager = new DocumentManager<LlamaSyntaxDocument>();
		LlamaSyntaxDocumentFactory factory = new LlamaSyntaxDocumentFactory();
		New<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory> create =
				new New<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory>(null, factory);
		OpenXML<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory> open =
				new OpenXML<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory>(null, factory);
		Close<LlamaSyntaxDocument> close = new Close<LlamaSyntaxDocument>(null);
		SaveXML<LlamaSyntaxDocument> save = new SaveXML<LlamaSyntaxDocument>(null);
		SaveAsXML<LlamaSyntaxDocument> saveAs = new SaveAsXML<LlamaSyntaxDocument>(new String[] {"lsx"}, null);
		PrintRules print = new PrintRules(null);
		// The order here must match the names array in enabled, which labels actions by index.
		AbstractDocumentAction<LlamaSyntaxDocument>[] actions =
				new AbstractDocumentAction[] {create, open, close, save, saveAs, print};
		for (AbstractDocumentAction<LlamaSyntaxDocument> action : actions) {
			action.setDocumentManager(manager);
		}
		// With no document open, only creating or opening one is possible.
		String none = "new open";
		assertEquals(none, enabled(actions));

		// The document is created with no file, so save stays disabled while saveAs is enabled.
		create.actionPerformed(null);
		LlamaSyntaxDocument document = manager.getActiveDocument();
		assertEquals("new open close saveAs print", enabled(actions));

		document.addCategory("S");
		// After an edit, new and open are disabled, and save is still off because there is no
		// file.
		assertEquals("close saveAs print", enabled(actions), "no new or open over unsaved edits");

		File file = new File(directory, "grammar.lsx");
		manager.fireDocumentFileChanged(document, file);
		assertEquals("close save saveAs print", enabled(actions));

		// The save may open dialogs, so it runs on the event thread. Afterwards the edits count as
		// saved: new and open return and save turns off again.
		run(() -> save.actionPerformed(null));
		assertTrue(file.exists());
		assertEquals("new open close saveAs print", enabled(actions));

		close.actionPerformed(null);
		assertEquals(none, enabled(actions));

		// A new File object with the same path, so the expected state cannot come from reusing the
		// earlier instance.
		manager.fireDocumentCreated(factory.createDefaultProduct(), new File(file.getPath()));
		manager.getActiveDocument().addCategory("S");
		assertEquals("close save saveAs print", enabled(actions), "the file just closed is opened again");
	}

	@Test
	void aFailedSaveIsReportedAndLeavesTheEditsUnsaved() throws Exception {
		DocumentManager<LlamaSyntaxDocument> manager = new DocumentManager<LlamaSyntaxDocument>();
		SaveXML<LlamaSyntaxDocument> save = new SaveXML<LlamaSyntaxDocument>(null);
		save.setDocumentManager(manager);
		LlamaSyntaxDocument document = new LlamaSyntaxDocumentFactory().createDefaultProduct();
		// Writes to /dev/full fail on Linux, so the save reports an I/O error.
		manager.fireDocumentCreated(document, new File("/dev/full"));
		document.addCategory("S");
		// Registered before the save, because the error dialog is modal and would otherwise block
		// run forever.
		AtomicReference<Object> message = answerMessage();
		run(() -> save.actionPerformed(null));
		assertEquals(string("ERROR_IO_SAVE"), message.get());
		assertTrue(save.isEnabled(), "the edits are still unsaved");
	}

	@Test
	void aButtonFollowsTheStateOfAReadObjectAction() throws Exception {
		ReadObject<BufferedImage> read = new ReadObject<BufferedImage>(null, "Open", new ImageReader());
		// The button is built on the event thread. A JButton made from an Action follows the
		// action's enabled property.
		JButton button = call(() -> new JButton(read));
		run(() -> read.setEnabled(false));
		assertFalse(button.isEnabled());
	}

	/**
	 * Joins the names of enabled actions with single spaces. For example, if only the first two
	 * are enabled, the result is "new open".
	 */
	private static String enabled(Action[] actions) {
		String[] names = {"new", "open", "close", "save", "saveAs", "print"};
		String enabled = "";
		for (int i = 0; i < actions.length; i++) {
			if (actions[i].isEnabled()) {
				enabled += (enabled.isEmpty() ? "" : " ") + names[i];
			}
		}
		return enabled;
	}

	@Test
	void saveAsAppendsTheSuffixWhenTheNameLacksIt() {
		AbstractSaveAs<LlamaSyntaxDocument, ?> saveAs = new SaveAsXML<LlamaSyntaxDocument>(new String[] {"lsx"}, null);
		// "grammar" gains the suffix and becomes grammar.lsx. "grammar.LSX" keeps its name, so the
		// suffix check ignores case.
		assertEquals(new File(directory, "grammar.lsx"), saveAs.promptForFile(chooser("grammar"), null));
		assertEquals(new File(directory, "grammar.LSX"), saveAs.promptForFile(chooser("grammar.LSX"), null));
	}

	/**
	 * A chooser that never shows: it approves at once and reports directory/name as the selection.
	 */
	private JFileChooser chooser(String name) {
		return new JFileChooser() {
			@Override
			public int showSaveDialog(Component parent) {
				return APPROVE_OPTION;
			}

			@Override
			public File getSelectedFile() {
				return new File(directory, name);
			}
		};
	}
}

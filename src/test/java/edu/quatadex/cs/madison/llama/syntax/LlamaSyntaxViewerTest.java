/*
 * Drives the main grammar window as a user would: clicking menu items found by their US text,
 * filling fields, dropping files, and reading private fields by reflection to check state. Each
 * test creates the viewer on the event thread and stores it in viewer, so the AfterEach method can
 * dispose it. Dialogs are answered through SwingTesting's timer, which must be registered before
 * the click that opens them. Example grammar files come from SwingTesting.exampleGrammar, written
 * to the temporary directory.
 */
package edu.quatadex.cs.madison.llama.syntax;

import static edu.quatadex.cs.madison.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import edu.quatadex.cs.madison.gui.LocalizedButton;
import edu.quatadex.cs.madison.gui.ValidatingTextField;
import edu.quatadex.cs.madison.llama.syntax.gui.MultipleTreeContainer;
import edu.quatadex.cs.madison.llama.syntax.gui.TreeComponent;
import edu.quatadex.cs.madison.llama.syntax.gui.WordField;
import edu.quatadex.cs.madison.xml.BackgroundXMLWriter;
import edu.quatadex.cs.madison.xml.actions.OpenXML;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.TransferHandler;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of the main window, driven through its menus, buttons and fields. */
class LlamaSyntaxViewerTest {
	@TempDir
	File directory;

	private LlamaSyntaxViewer viewer;

	@AfterEach
	void dispose() throws Exception {
		if (viewer != null) {
			run(() -> viewer.dispose());
		}
	}

	/**
	 * Searches every menu for an item whose text equals the localized label. JMenu.getItem returns
	 * null for separators, so those are skipped. A missing item fails the test.
	 */
	private JMenuItem item(String key) {
		for (int m = 0; m < viewer.getJMenuBar().getMenuCount(); m++) {
			JMenu menu = viewer.getJMenuBar().getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++) {
				JMenuItem item = menu.getItem(i);
				if (item != null && item.getText().equals(string(key))) {
					return item;
				}
			}
		}
		throw new AssertionError("no menu item " + key);
	}

	/**
	 * Reads a private field of the viewer by reflection, so the names used by tests must match its
	 * declarations.
	 */
	private Object field(String name) throws Exception {
		Field field = LlamaSyntaxViewer.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(viewer);
	}

	private boolean editorsEnabled() {
		return findAll(viewer, ValidatingTextField.class).stream().allMatch(f -> f.isEnabled());
	}

	private File example() throws Exception {
		File file = new File(directory, "example.lsx");
		BackgroundXMLWriter writer = new BackgroundXMLWriter(file, exampleGrammar());
		writer.execute();
		writer.get();
		return file;
	}

	private void openExample() throws Exception {
		File file = example();
		viewer = call(LlamaSyntaxViewer::new);
		// Calls read directly, bypassing the file chooser.
		run(() -> ((OpenXML<?, ?>) item("Open").getAction()).read(file));
	}

	/**
	 * Sets the sentence and clicks the button labelled Parse. doClick runs the action at once on
	 * the event thread.
	 */
	private void parse(String sentence) throws Exception {
		WordField sentenceField = (WordField) field("sentenceField");
		run(() -> {
			sentenceField.setValue(sentence);
			findAll(viewer, LocalizedButton.class).stream()
					.filter(b -> b.getText().equals(string("Parse"))).findFirst().get().doClick();
		});
	}

	@Test
	void startOpensTheWindowWithTheEditorsDisabled() throws Exception {
		LlamaSyntax.main(new String[0]);
		// Takes the first showing frame that is a LlamaSyntaxViewer.
		viewer = (LlamaSyntaxViewer) Arrays.stream(Frame.getFrames())
				.filter(f -> f instanceof LlamaSyntaxViewer && f.isShowing()).findFirst().get();
		assertEquals("Llama Syntax", viewer.getTitle());
		assertFalse(call(this::editorsEnabled));
		assertTrue(item("New").isEnabled());
		assertFalse(item("Close").isEnabled());
	}

	@Test
	void newEnablesTheEditorsForAnUnnamedGrammar() throws Exception {
		viewer = call(LlamaSyntaxViewer::new);
		run(() -> item("New").doClick());
		assertEquals("(No name)", viewer.getTitle());
		assertTrue(call(this::editorsEnabled));
	}

	@Test
	void parseShowsEveryTreeInItsOwnTab() throws Exception {
		openExample();
		parse("the dog saw the cat");
		MultipleTreeContainer trees = (MultipleTreeContainer) field("treeContainer");
		// With S → NP VP, NP → Det N and VP → V NP, "the dog saw the cat" has one parse: S over
		// NP(the dog) and VP(saw NP(the cat)). So exactly one tree is shown.
		assertEquals(1, trees.getTreeCount());
		assertTrue(item("Save_Image").isEnabled());
		assertTrue(item("Print_Image").isEnabled());
	}

	@Test
	void saveTreeWritesTheSelectedTreeAsAnImage() throws Exception {
		openExample();
		parse("the dog saw the cat");
		// The filter whose description is png is chosen and the name "tree" has no suffix, yet
		// tree.png is expected, so the suffix comes from the chosen format.
		whenShown(JFileChooser.class, chooser -> {
			for (FileFilter filter : chooser.getChoosableFileFilters()) {
				if (filter.getDescription().equalsIgnoreCase("png")) {
					chooser.setFileFilter(filter);
				}
			}
			chooser.setSelectedFile(new File(directory, "tree"));
			chooser.approveSelection();
		});
		run(() -> item("Save_Image").doClick());
		BufferedImage image = ImageIO.read(new File(directory, "tree.png"));
		boolean drawn = false;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// The low byte of getRGB is the blue channel. A value below 128 marks a dark
				// pixel, taken as drawn ink.
				drawn |= (image.getRGB(x, y) & 0xff) < 128;
			}
		}
		assertTrue(drawn, "the tree is drawn");
		assertEquals(0xffffff, image.getRGB(0, 0) & 0xffffff, "on a white background");
	}

	@Test
	void aTreeComponentWithoutATreePaintsOnlyItsBackground() throws Exception {
		TreeComponent tree = new TreeComponent();
		tree.setBackground(Color.WHITE);
		tree.setSize(50, 50);
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		run(() -> tree.paint(image.getGraphics()));
		assertEquals(0xffffff, image.getRGB(25, 25) & 0xffffff);
	}

	@Test
	void anEmptyTreeAreaKeepsItsMinimumAndATreeIsSizedInItsContainersFont() throws Exception {
		int[] heights = new int[2];
		run(() -> {
			// Builds two containers, with fonts of size 12 and 48. A tree laid out in the larger
			// font must be taller.
			for (int i = 0; i < 2; i++) {
				MultipleTreeContainer trees = new MultipleTreeContainer();
				assertEquals(new Dimension(100, 100), trees.getMinimumSize());
				trees.setFont(new Font("SansSerif", Font.PLAIN, 12 + 36 * i));
				trees.addTree(new Node("S"));
				heights[i] = trees.getActiveComponent().getPreferredSize().height;
			}
		});
		assertTrue(heights[1] > heights[0], Arrays.toString(heights));
	}

	@Test
	void saveAsWritesTheGrammarAndSaveFollowsEdits() throws Exception {
		viewer = call(LlamaSyntaxViewer::new);
		run(() -> item("New").doClick());
		LlamaSyntaxDocument document = (LlamaSyntaxDocument) field("document");
		run(() -> document.addCategory("S"));
		// The star marks unsaved edits. Save stays disabled because the new grammar has no file
		// yet.
		assertEquals("(No name) *", viewer.getTitle());
		assertFalse(item("Save").isEnabled());

		File file = new File(directory, "grammar.lsx");
		// The chooser is given "grammar" without a suffix, and the saved file is expected as
		// grammar.lsx.
		answerChooser(new File(directory, "grammar"));
		run(() -> item("Save_as").doClick());
		assertEquals(file.getAbsolutePath(), viewer.getTitle());
		// The written file is read as UTF-16 to find the category element.
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_16);
		assertTrue(xml.contains("<Category value=\"S\"/>"), xml);

		run(() -> document.addCategory("NP"));
		assertEquals(file.getAbsolutePath() + " *", viewer.getTitle());
		run(() -> item("Save").doClick());
		assertEquals(file.getAbsolutePath(), viewer.getTitle());
		xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_16);
		assertTrue(xml.contains("<Category value=\"NP\"/>"), xml);
	}

	@Test
	void openReadsTheChosenFileAndRefusesAMalformedOne() throws Exception {
		File file = example();
		viewer = call(LlamaSyntaxViewer::new);
		answerChooser(file);
		run(() -> item("Open").doClick());
		assertEquals(file.getAbsolutePath(), viewer.getTitle());
		// The example grammar has four words.
		assertEquals(4, ((LlamaSyntaxDocument) field("document")).getLexicon().size());
		assertTrue(call(this::editorsEnabled));

		File malformed = new File(directory, "malformed.lsx");
		// An unclosed root element, so parsing fails. The error dialog is answered by
		// answerMessage, registered before the read.
		Files.write(malformed.toPath(), "<LlamaSyntaxDocument>".getBytes(StandardCharsets.UTF_8));
		AtomicReference<Object> message = answerMessage();
		run(() -> ((OpenXML<?, ?>) item("Open").getAction()).read(malformed));
		assertEquals(string("ERROR_IO_OPEN"), message.get());
	}

	/**
	 * A drop payload that offers only the Java file list flavor, holding the given files.
	 */
	private static Transferable files(File... files) {
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] {DataFlavor.javaFileListFlavor};
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return Arrays.asList(files);
			}
		};
	}

	@Test
	void droppingOneGrammarFileOpensIt() throws Exception {
		File file = example();
		File text = new File(directory, "example.txt");
		viewer = call(LlamaSyntaxViewer::new);
		TransferHandler handler = viewer.getTransferHandler();
		// A .txt file and a list of two files are refused. A single grammar file is opened,
		// bringing in all six example categories.
		assertFalse(call(() -> handler.importData(new TransferHandler.TransferSupport(viewer, files(text)))));
		assertFalse(call(() -> handler.importData(new TransferHandler.TransferSupport(viewer, files(file, file)))));
		assertTrue(call(() -> handler.importData(new TransferHandler.TransferSupport(viewer, files(file)))));
		assertEquals(file.getAbsolutePath(), viewer.getTitle());
		assertEquals(6, ((LlamaSyntaxDocument) field("document")).getCategories().size());
	}

	@Test
	void closeDisablesTheEditorsAndTheDocumentActions() throws Exception {
		openExample();
		run(() -> item("Close").doClick());
		assertFalse(call(this::editorsEnabled));
		// With no document open, saving, closing and printing are all disabled, while Open stays
		// enabled.
		for (String key : new String[] {"Save", "Save_as", "Close", "Print_Categories", "Print_Lexicon", "Print_Rules"}) {
			assertFalse(item(key).isEnabled(), key);
		}
		assertTrue(item("Open").isEnabled());
	}
}

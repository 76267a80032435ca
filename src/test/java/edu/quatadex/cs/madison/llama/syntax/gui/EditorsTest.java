/*
 * Exercises the list editors for categories, rules and the lexicon together with the text fields
 * that feed them. Input is simulated by setting text and pressing keys through press, or by
 * calling actions directly, mostly inside run, and the assertions then read the document's lists.
 * The later tests check single widgets: BarDocument's overbar conversion, NonnegativeNumberField,
 * the painting, repainting and Enter handling of ValidatingTextField, token checks against a
 * grammar, and the cut, copy and paste popup of LocalizedTextField.
 */
package edu.quatadex.cs.madison.llama.syntax.gui;

import static edu.quatadex.cs.madison.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import edu.quatadex.cs.madison.gui.JListEditor;
import edu.quatadex.cs.madison.gui.LocalizedButton;
import edu.quatadex.cs.madison.gui.LocalizedTextField;
import edu.quatadex.cs.madison.gui.NonnegativeNumberField;
import edu.quatadex.cs.madison.gui.StringCellRenderer;
import edu.quatadex.cs.madison.gui.ValidatingTextField;
import edu.quatadex.cs.madison.llama.syntax.LexicalItem;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;
import edu.quatadex.cs.madison.llama.syntax.Rule;
import edu.quatadex.cs.madison.llama.syntax.gui.actions.ActivationRule;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.RepaintManager;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

/** The category, rule and lexicon editors and the text fields they are made of. */
class EditorsTest {
	/**
	 * Calls each KeyListener directly with a KEY_PRESSED event, so no focus or event queue is
	 * needed; handlers bound through input maps instead of key listeners would not see it.
	 */
	private static void press(java.awt.Component source, int key) {
		KeyEvent event = new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
		for (java.awt.event.KeyListener listener : source.getKeyListeners()) {
			listener.keyPressed(event);
		}
	}

	@Test
	void categoriesAreAddedSortedWithoutDuplicatesAndDeleted() throws Exception {
		LlamaSyntaxDocument document = new LlamaSyntaxDocument();
		CategoryField field = new CategoryField(false);
		JListEditor<String> editor = new JListEditor<String>(document.getCategories(), field,
				new StringCellRenderer());
		// Pressing Enter in the field now runs the editor's add action.
		field.setEnterAction(editor.getAddAction());
		ValidatingTextField text = find(field, ValidatingTextField.class);
		run(() -> {
			// Adding VP, NP and VP again leaves NP, VP: the list stays sorted and the duplicate is
			// not added.
			for (String category : new String[] {"VP", "NP", "VP"}) {
				text.setText(category);
				press(text, KeyEvent.VK_ENTER);
			}
		});
		assertEquals(Arrays.asList("NP", "VP"), Collections.list(document.getCategories().elements()));

		JList<?> list = find(editor, JList.class);
		run(() -> {
			// Delete on the selected first row removes NP.
			list.setSelectedIndex(0);
			press(list, KeyEvent.VK_DELETE);
		});
		assertEquals(Arrays.asList("VP"), Collections.list(document.getCategories().elements()));
	}

	@Test
	void newListDataIsWhatAddAndDeleteWorkOn() throws Exception {
		CategoryField field = new CategoryField(false);
		// Built without a document list; setListData supplies the model that add and delete then
		// change.
		JListEditor<String> editor = new JListEditor<String>(field, new StringCellRenderer());
		field.setEnterAction(editor.getAddAction());
		editor.setListData(new String[] {"NP", "VP"});
		ValidatingTextField text = find(field, ValidatingTextField.class);
		JList<?> list = find(editor, JList.class);
		run(() -> {
			text.setText("S");
			press(text, KeyEvent.VK_ENTER);
			// The expected [NP, S] means S went in after VP, so index 1 held VP when Delete was
			// pressed.
			list.setSelectedIndex(1);
			press(list, KeyEvent.VK_DELETE);
		});
		assertEquals("[NP, S]", editor.getModel().toString());
	}

	@Test
	void rulesNeedKnownCategoriesAndCanBeDeactivated() throws Exception {
		LlamaSyntaxDocument document = new LlamaSyntaxDocument();
		for (String category : "S NP VP".split(" ")) {
			document.addCategory(category);
		}
		RuleField field = new RuleField(document);
		RuleCellRenderer renderer = new RuleCellRenderer(document);
		JListEditor<Rule> editor = new JListEditor<Rule>(document.getRules(), field, renderer);
		ActivationRule deactivate = new ActivationRule(editor, false);
		editor.addSelectionAction(deactivate);
		List<ValidatingTextField> texts = findAll(field, ValidatingTextField.class);
		JList<Rule> list = find(editor, JList.class);
		run(() -> {
			texts.get(0).setText("S");
			// XP is not a declared category, so the add action stays disabled until the text is NP
			// VP.
			texts.get(1).setText("NP XP");
			assertFalse(editor.getAddAction().isEnabled());
			texts.get(1).setText("NP VP");
			assertTrue(editor.getAddAction().isEnabled());
			editor.getAddAction().actionPerformed(null);

			// Added straight to the document, skipping the field's check, so the renderer has to
			// mark the unknown XP by painting the rule red.
			document.addRule(new Rule("S", new String[] {"XP"}));
			Rule unknown = document.getRules().get(1);
			assertEquals("S \u2192 XP", unknown.toString());
			assertEquals(Color.RED, renderer.getListCellRendererComponent(list, unknown, 1, false, false).getForeground());

			// Deactivates only the selected first rule; the renderer then greys it while the
			// second rule stays active.
			list.setSelectedIndex(0);
			deactivate.actionPerformed(null);
		});
		Rule rule = document.getRules().get(0);
		assertEquals("S \u2192 NP VP", rule.toString());
		assertFalse(rule.isActive());
		assertTrue(document.getRules().get(1).isActive());
		assertEquals(new Color(204, 204, 204),
				renderer.getListCellRendererComponent(list, rule, 0, false, false).getForeground());
	}

	@Test
	void lexicalItemsAreAddedAndDeleted() throws Exception {
		LlamaSyntaxDocument document = new LlamaSyntaxDocument();
		document.addCategory("N");
		LexicalItemField field = new LexicalItemField(document);
		JListEditor<LexicalItem> editor = new JListEditor<LexicalItem>(document.getLexicon(), field,
				new LexicalItemCellRenderer(document));
		// The first field takes the word, the second its category.
		List<ValidatingTextField> texts = findAll(field, ValidatingTextField.class);
		run(() -> {
			texts.get(0).setText("dog");
			texts.get(1).setText("N");
			editor.getAddAction().actionPerformed(null);
		});
		// toString(true) appends the category in parentheses.
		assertEquals("dog (N)", document.getLexicon().get(0).toString(true));
		run(() -> {
			find(editor, JList.class).setSelectedIndex(0);
			// The Delete button is found by its localized label and clicked.
			findAll(editor, LocalizedButton.class).stream()
					.filter(b -> b.getText().equals(string("Delete"))).findFirst().get().doClick();
		});
		assertEquals(0, document.getLexicon().size());
	}

	@Test
	void barDocumentTurnsDashesIntoOverbarsAndDropsSpaces() throws Exception {
		Document bars = new BarDocument(false);
		// A dash becomes a combining overline and an equals sign a combining double overline on
		// the letter before it, and the space between the words is dropped.
		bars.insertString(0, "N- P=", null);
		assertEquals("N\u0305P\u033f", bars.getText(0, bars.getLength()));
		// The whole insertion of " X" is refused, not just its space.
		bars.insertString(0, " X", null);
		assertEquals("N\u0305P\u033f", bars.getText(0, bars.getLength()), "a leading space is refused");

		Document spaced = new BarDocument(true);
		// With spaces allowed, the text stays as typed.
		spaced.insertString(0, "NP VP", null);
		assertEquals("NP VP", spaced.getText(0, spaced.getLength()));
	}

	@Test
	void aNonnegativeNumberFieldRefusesASignEvenAfterSpaces() {
		NonnegativeNumberField number = new NonnegativeNumberField(1);
		// The leading space does not hide the minus sign, so the value stays at the initial 1.
		number.setText(" -5");
		assertEquals(1.0, number.getValue());
		number.setText("2.5");
		assertEquals(2.5, number.getValue());
	}

	@Test
	void aValidatingTextFieldKeepsItsColourRepaintsItselfWhollyAndReportsEnterAsAnAction() throws Exception {
		ValidatingTextField text = new ValidatingTextField(value -> true);
		JPanel panel = new JPanel(null);
		panel.add(text);
		text.setBounds(30, 10, 50, 20);
		text.setForeground(Color.BLUE);
		List<Rectangle> dirty = new ArrayList<Rectangle>();
		AtomicInteger id = new AtomicInteger();
		text.setEnterAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				id.set(e.getID());
			}
		});
		run(() -> {
			// Paints once so the assertion below can show that painting leaves the blue foreground
			// in place.
			text.paint(new BufferedImage(50, 20, BufferedImage.TYPE_INT_RGB).getGraphics());
			RepaintManager manager = RepaintManager.currentManager(text);
			// Swaps in a RepaintManager that records dirty regions for this field only, and
			// restores the old one in finally so other components repaint normally.
			RepaintManager.setCurrentManager(new RepaintManager() {
				@Override
				public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
					if (c == text) {
						dirty.add(new Rectangle(x, y, w, h));
					}
				}
			});
			try {
				text.repaint();
			} finally {
				RepaintManager.setCurrentManager(manager);
			}
			press(text, KeyEvent.VK_ENTER);
		});
		assertEquals(Color.BLUE, text.getForeground());
		// One dirty region covering the whole 50 by 20 field, in its own coordinates.
		assertEquals(Arrays.asList(new Rectangle(0, 0, 50, 20)), dirty);
		assertEquals(ActionEvent.ACTION_PERFORMED, id.get());
	}

	@Test
	void tokenFieldsCheckTheirTokensAgainstTheGrammar() {
		LlamaSyntaxDocument document = new LlamaSyntaxDocument();
		document.addCategory("NP");
		document.addCategory("VP");
		document.addLexicalItem(new LexicalItem("dog", "NP"));
		document.addLexicalItem(new LexicalItem("cat", "N"));

		// Without a document, any non-empty token passes.
		assertTrue(new CategoryField(false).isValid("XP"), "without a grammar any token will do");
		assertFalse(new CategoryField(false).isValid(""));
		assertTrue(new CategoryField(false, document).isValid("NP"));
		assertFalse(new CategoryField(false, document).isValid("XP"));
		// With the first argument true, a space-separated list passes only when each token is a
		// known category.
		assertTrue(new CategoryField(true, document).isValid("NP VP"));
		assertFalse(new CategoryField(true, document).isValid("NP XP"));
		// A word passes only if its category is declared: dog's NP is, cat's N is not.
		assertTrue(new WordField(true, document).isValid("dog dog"));
		assertFalse(new WordField(true, document).isValid("dog cat"), "cat has an unknown category");
	}

	@Test
	void rightClickOffersCutCopyAndPaste() throws Exception {
		JFrame frame = new JFrame();
		LocalizedTextField field = new LocalizedTextField();
		try {
			List<String> items = call(() -> {
				frame.add(field);
				frame.pack();
				frame.setVisible(true);
				// A right-button press with the popup-trigger flag set opens the popup, which
				// becomes the first element of the selected menu path.
				field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0,
						InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
				JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
				assertTrue(popup.isVisible());

				// Trace with items 0 Cut, 1 Copy and 2 Paste: cutting "ll" leaves "ama", pasting
				// at 3 gives "amall", and copying "ama" and pasting it at 0 gives "amaamall".
				field.setText("llama");
				field.select(0, 2);
				ActionEvent onField = new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "");
				((JMenuItem) popup.getComponent(0)).getAction().actionPerformed(onField);
				assertEquals("ama", field.getText());
				field.setCaretPosition(3);
				((JMenuItem) popup.getComponent(2)).getAction().actionPerformed(onField);
				field.select(0, 3);
				((JMenuItem) popup.getComponent(1)).getAction().actionPerformed(onField);
				field.setCaretPosition(0);
				((JMenuItem) popup.getComponent(2)).getAction().actionPerformed(onField);
				popup.setVisible(false);
				String[] names = new String[3];
				for (int i = 0; i < 3; i++) {
					names[i] = ((JMenuItem) popup.getComponent(i)).getText();
				}
				return Arrays.asList(names);
			});
			assertEquals(Arrays.asList(string("Cut"), string("Copy"), string("Paste")), items);
			assertEquals("amaamall", field.getText());
		} finally {
			// The frame is disposed even when an assertion fails.
			run(() -> frame.dispose());
		}
	}
}

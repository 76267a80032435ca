/*
 * Tests the grammar document on its own: when it is valid, how its sorted list model orders
 * entries, and whether an XML write and read keeps every field. Files are written with
 * BackgroundXMLWriter and read back with BackgroundXMLReader, both SwingWorkers run and awaited on
 * the test thread.
 */
package edu.quatadex.cs.madison.llama.syntax;

import static edu.quatadex.cs.madison.SwingTesting.exampleGrammar;
import static org.junit.jupiter.api.Assertions.*;

import edu.quatadex.cs.madison.gui.SortedListModel;
import edu.quatadex.cs.madison.xml.BackgroundXMLReader;
import edu.quatadex.cs.madison.xml.BackgroundXMLWriter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The grammar document: its validity, its order and its XML form. */
class LlamaSyntaxDocumentTest {
	@TempDir
	File directory;

	/**
	 * execute starts the worker and get blocks until it finishes. get returns the read document,
	 * or throws if reading failed.
	 */
	private static LlamaSyntaxDocument read(File file) throws Exception {
		BackgroundXMLReader<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory> reader =
				new BackgroundXMLReader<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory>(file,
						new LlamaSyntaxDocumentFactory());
		reader.execute();
		return reader.get();
	}

	@Test
	void aGrammarIsValidOnlyWithCategoriesThatItsRulesAndWordsKnow() {
		// An empty grammar is invalid. Each later case adds a rule or word whose category, PP or
		// P, the grammar does not hold.
		assertFalse(new LlamaSyntaxDocument().isValid(), "no categories");
		assertTrue(exampleGrammar().isValid());

		LlamaSyntaxDocument rule = exampleGrammar();
		rule.addRule(new Rule("VP", new String[] {"V", "PP"}));
		assertFalse(rule.isValid());

		LlamaSyntaxDocument word = exampleGrammar();
		word.addLexicalItem(new LexicalItem("with", "P"));
		assertFalse(word.isValid());
	}

	@Test
	void listsKeepTheirElementsSorted() {
		SortedListModel<String> ascending = new SortedListModel<String>();
		SortedListModel<String> descending = new SortedListModel<String>(SortedListModel.DESCENDING);
		for (String category : "VP S NP Det".split(" ")) {
			ascending.addElement(category);
			// Inserting every element at index 0 still gives a sorted descending list, so the
			// model places entries by its order and not by the index given.
			descending.add(0, category);
		}
		assertEquals(Arrays.asList("Det", "NP", "S", "VP"), Collections.list(ascending.elements()));
		assertEquals(Arrays.asList("VP", "S", "NP", "Det"), Collections.list(descending.elements()));
	}

	@Test
	void xmlKeepsTheGrammarAsItWas() throws Exception {
		LlamaSyntaxDocument document = exampleGrammar();
		// Quotes, angle brackets, an ampersand, a tab, a newline and a non-ASCII category must all
		// survive the XML form unchanged.
		document.addCategory("N\u0305");
		document.addLexicalItem(new LexicalItem("\"<&>\"", "N\u0305"));
		document.addLexicalItem(new LexicalItem("tab\tline\nbreak", "N"));
		File file = new File(directory, "grammar.lsx");
		BackgroundXMLWriter writer = new BackgroundXMLWriter(file, document);
		writer.execute();
		writer.get();

		LlamaSyntaxDocument copy = read(file);
		assertEquals(document.toXML(null), copy.toXML(null));
		assertTrue(copy.containsCategory("N\u0305"));
		// The quoted word sorts first because the quote character comes before letters.
		// toString(true) adds the category in parentheses.
		assertEquals("\"<&>\" (N\u0305)", copy.getLexicalItemAt(0).toString(true));
		assertFalse(copy.hasBeenEdited());

		// The rhs elements are written out of order. The reader places them by their index
		// attribute, so index 0 NP and index 1 VP give NP then VP.
		Files.write(file.toPath(), ("<LlamaSyntaxDocument><Rule lhs=\"S\"><rhs index=\"1\" value=\"VP\"/>"
				+ "<rhs index=\"0\" value=\"NP\"/></Rule></LlamaSyntaxDocument>").getBytes(StandardCharsets.UTF_8));
		assertEquals("S \u2192 NP VP", read(file).getRuleAt(0).toString());
	}
}

/*
 * Checks the lines the three print actions produce for the grammar held by a shared
 * DocumentManager: the categories, the lexicon entries with their category, and the rules, each in
 * alphabetical order.
 */
package edu.quatadex.cs.madison.llama.syntax.gui.actions;

import static edu.quatadex.cs.madison.SwingTesting.exampleGrammar;
import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.quatadex.cs.madison.document.DocumentManager;
import edu.quatadex.cs.madison.llama.syntax.LlamaSyntaxDocument;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The lines that Print Categories, Print Lexicon and Print Rules send to the printer. */
class PrintListModelTest {
	@Test
	void printsTheCategoriesTheLexiconAndTheRulesOfTheActiveGrammar() {
		DocumentManager<LlamaSyntaxDocument> manager = new DocumentManager<LlamaSyntaxDocument>();
		PrintCategories categories = new PrintCategories(null);
		PrintLexicon lexicon = new PrintLexicon(null);
		PrintRules rules = new PrintRules(null);
		categories.setDocumentManager(manager);
		lexicon.setDocumentManager(manager);
		rules.setDocumentManager(manager);
		// Announces the example grammar to the manager that the three actions already share.
		manager.fireDocumentCreated(exampleGrammar(), null);

		assertEquals(Arrays.asList("Det", "N", "NP", "S", "V", "VP"), Arrays.asList(categories.getDocumentText()));
		assertEquals(Arrays.asList("cat (N)", "dog (N)", "saw (V)", "the (Det)"), Arrays.asList(lexicon.getDocumentText()));
		// Rule lines sort by their text, so NP → Det N comes first.
		assertEquals(Arrays.asList("NP \u2192 Det N", "S \u2192 NP VP", "VP \u2192 V NP"),
				Arrays.asList(rules.getDocumentText()));
	}
}

/*
 * Checks that an InputString splits a sentence into tokens, that a Language keeps only the active
 * rules the sentence can use, and that a TreeGenerator started at S finds every parse tree. Tests
 * that change the shared Configuration restore it in finally blocks. The last test runs generation
 * through TreeGenerationTask inside a BackgroundTaskDialog.
 */
package edu.quatadex.cs.madison.llama.syntax;

import static edu.quatadex.cs.madison.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import edu.quatadex.cs.madison.configuration.Configuration;
import edu.quatadex.cs.madison.gui.BackgroundTaskDialog;
import edu.quatadex.cs.madison.llama.syntax.gui.MultipleTreeContainer;
import edu.quatadex.cs.madison.llama.syntax.gui.TreeGenerationTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/** Tokenizing, the pruned language and the generation of every parse tree. */
class ParsingTest {
	/** S → NP VP, VP → V NP | V NP PP, NP → Det N | Det N PP, PP → P NP. */
	private static LlamaSyntaxDocument ambiguousGrammar() {
		// Adds a PP that can hang off either the verb phrase or the noun phrase, so "with the
		// telescope" gives two parses.
		LlamaSyntaxDocument document = exampleGrammar();
		document.addCategory("PP");
		document.addCategory("P");
		document.addRule(new Rule("VP", new String[] {"V", "NP", "PP"}));
		document.addRule(new Rule("NP", new String[] {"Det", "N", "PP"}));
		document.addRule(new Rule("PP", new String[] {"P", "NP"}));
		document.addLexicalItem(new LexicalItem("with", "P"));
		document.addLexicalItem(new LexicalItem("telescope", "N"));
		return document;
	}

	/**
	 * The Language and the generator share one InputString; an empty result means there is no
	 * parse from S.
	 */
	private static List<Node> trees(LlamaSyntaxDocument document, String sentence) {
		InputString input = new InputString(sentence);
		TreeGenerator generator = new TreeGenerator(new Language(document, input), input);
		generator.generate("S");
		return generator.getTrees();
	}

	/**
	 * A leaf prints as its bare token, so Det over "the" becomes "[Det the]" and whole trees can
	 * be compared as strings.
	 */
	private static String bracketed(Node node) {
		if (node.getNumChildren() == 0) {
			return node.getToken();
		}
		String text = "[" + node.getToken();
		for (int i = 0; i < node.getNumChildren(); i++) {
			text += " " + bracketed(node.getChild(i));
		}
		return text + "]";
	}

	@Test
	void inputIsTokenizedOnSpacesAndPunctuation() {
		// Punctuation only separates words, so the tokens are the, dog, saw, the, cat.
		InputString input = new InputString("the dog, saw the-cat!");
		assertEquals(5, input.getSize());
		assertEquals("dog", input.get(1));
		assertEquals("cat", input.get(4));
	}

	@Test
	void languageDropsWhatTheSentenceCannotProduceAndInactiveRules() {
		LlamaSyntaxDocument document = exampleGrammar();
		document.addRule(new Rule("VP", new String[] {"V", "PP"}));
		document.addRule(new Rule("AP", new String[] {"PP"}));
		document.addRule(new Rule("NP", new String[] {"Det", "AP"}));
		document.addRule(new Rule("S", new String[] {"VP"}));
		// indexOf matches through equals, so a freshly built rule finds the stored one to
		// deactivate.
		document.getRules().get(document.getRules().indexOf(new Rule("S", new String[] {"VP"}))).setActive(false);
		document.addRule(new Rule("AP", new String[] {"N"}));
		document.getRules().get(document.getRules().indexOf(new Rule("AP", new String[] {"N"}))).setActive(false);

		// Expected pruning: VP → V PP and AP → PP go because nothing yields PP, NP → Det AP goes
		// because AP → N is inactive, S → VP is inactive itself, and N → cat goes because cat is
		// not in the sentence.
		Language language = new Language(document, new InputString("the dog saw the dog"));
		List<String> rules = new ArrayList<String>();
		for (String category : "S NP VP AP Det N V".split(" ")) {
			for (Rule rule : language.getMatchingRules(category)) {
				rules.add(rule.toString());
			}
		}
		assertEquals("[S \u2192 NP VP, NP \u2192 Det N, VP \u2192 V NP, Det \u2192 the, N \u2192 dog, V \u2192 saw]",
				rules.toString());
		assertFalse(language.containsWord("cat"));
	}

	@Test
	void everyTreeOfAnAmbiguousSentenceIsGenerated() {
		List<String> trees = new ArrayList<String>();
		for (Node tree : trees(ambiguousGrammar(), "the dog saw the cat with the telescope")) {
			trees.add(bracketed(tree));
		}
		// One tree attaches the PP to the VP, the other inside the object NP.
		assertEquals(2, trees.size());
		assertTrue(trees.contains("[S [NP [Det the] [N dog]] [VP [V saw] [NP [Det the] [N cat]]"
				+ " [PP [P with] [NP [Det the] [N telescope]]]]]"), trees.toString());
		assertTrue(trees.contains("[S [NP [Det the] [N dog]] [VP [V saw] [NP [Det the] [N cat]"
				+ " [PP [P with] [NP [Det the] [N telescope]]]]]]"), trees.toString());
	}

	@Test
	void noTreeForMissingOrMisplacedWords() {
		// No object, words out of order, and a trailing word that nothing covers.
		assertEquals(0, trees(exampleGrammar(), "the dog saw").size());
		assertEquals(0, trees(exampleGrammar(), "dog the saw the cat").size());
		assertEquals(0, trees(exampleGrammar(), "the dog saw the cat the").size());
	}

	@Test
	void maximumDepthCutsTheTrees() {
		try {
			// Depth 2 is too shallow for this tree, while 12, restored in finally, lets it
			// through.
			Configuration.setString("Maximum_Depth", "2");
			assertEquals(0, trees(exampleGrammar(), "the dog saw the cat").size());
		} finally {
			Configuration.setString("Maximum_Depth", "12");
		}
		assertEquals(1, trees(exampleGrammar(), "the dog saw the cat").size());
	}

	@Test
	void theDefaultFileGivesWhatTheCurrentOneLacks() throws Exception {
		// Only default.cfg sets Maximum_Depth, so after load the depth of 2 must come from that
		// file.
		Files.write(Paths.get("default.cfg"), "Maximum_Depth=2\n".getBytes(StandardCharsets.ISO_8859_1));
		Files.write(Paths.get("current.cfg"), "Tree_Limit=100\n".getBytes(StandardCharsets.ISO_8859_1));
		try {
			Configuration.load();
			assertEquals(0, trees(exampleGrammar(), "the dog saw the cat").size());
		} finally {
			Files.delete(Paths.get("default.cfg"));
			Configuration.load();
		}
	}

	@Test
	void aCopiedTreeKeepsItsLayout() {
		Node tree = trees(exampleGrammar(), "the dog saw the cat").get(0);
		// A copy's verb phrase must start at the same span as the original's, in both layouts.
		for (boolean balanced : new boolean[] {false, true}) {
			tree.setIsBalanced(balanced);
			Node verbPhrase = Node.copyTree(tree).getChild(1);
			assertEquals(tree.getChild(1).getStartSpan(), verbPhrase.getStartSpan(), "balanced " + balanced);
		}
	}

	private static MultipleTreeContainer generate(LlamaSyntaxDocument document, String sentence) throws Exception {
		MultipleTreeContainer container = new MultipleTreeContainer();
		InputString input = new InputString(sentence);
		run(() -> new BackgroundTaskDialog(null, string("Working"),
				new TreeGenerationTask("S", container, new Language(document, input), input)).execute());
		return container;
	}

	@Test
	void generationWarnsWhenNothingParsesAndStopsAtTheTreeLimit() throws Exception {
		// Receives the message shown during generation, which must be ERROR_PARSE when nothing
		// parses.
		AtomicReference<Object> message = answerMessage();
		assertEquals(0, generate(exampleGrammar(), "the dog saw").getTreeCount());
		assertEquals(string("ERROR_PARSE"), message.get());

		try {
			// The sentence has two trees, so a limit of 1 must stop generation after the first.
			Configuration.setString("Tree_Limit", "1");
			assertEquals(1, generate(ambiguousGrammar(), "the dog saw the cat with the telescope").getTreeCount());
		} finally {
			Configuration.setString("Tree_Limit", "100");
		}
	}
}

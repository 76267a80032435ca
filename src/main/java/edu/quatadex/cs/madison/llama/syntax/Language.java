/*
 * Flattens a LlamaSyntaxDocument into one list of expansion rules for the parser. Each lexical
 * item becomes a one-word rule from its category to its word, followed by every active document
 * rule. When an InputString is given, only items whose word appears in it are kept, and rules that
 * can no longer produce anything are pruned. Callers then look rules up by left-hand side.
 */
package edu.quatadex.cs.madison.llama.syntax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.ListModel;

public class Language {
   /**
    * Lexical rules come first in lexicon order, then active document rules in list order; indexes
    * from findNextMatchingRule point into this list.
    */
   private ArrayList<Rule> expansions;
   /**
    * Holds only the words of lexical items that passed the input filter.
    */
   private HashSet<String> words;

   public Language(LlamaSyntaxDocument document) {
      this(document, null);
   }

   public Language(LlamaSyntaxDocument document, InputString string) {
      ListModel<Rule> ruleList = document.getRules();
      ListModel<LexicalItem> lexicon = document.getLexicon();
      expansions = new ArrayList<Rule>();
      words = new HashSet<String>();
      // Counts how many kept rules can produce each symbol: one per rule for its left-hand side,
      // and one per lexical item for its word; used only by the pruning.
      HashMap<String, Integer> counts = new HashMap<String, Integer>();
      Rule copy;
      for (int i = 0, size = lexicon.getSize(); i < size; i++) {
         String[] rhs = new String[1];
         LexicalItem item = lexicon.getElementAt(i);
         rhs[0] = item.getWord();
         // With no input string every item is kept; with input "the dog", "dog (N)" is kept and
         // "cat (N)" is dropped.
         if ((string == null) || string.contains(rhs[0])) {
            copy = new Rule(item.getCategory(), rhs);
            expansions.add(copy);
            words.add(item.getWord());
            Integer currentCount = counts.get(item.getCategory());
            Integer newCount;
            if (currentCount == null) {
               newCount = new Integer(1);
            } else {
               newCount = new Integer(currentCount.intValue() + 1);
            }
            counts.put(item.getCategory(), newCount);
            currentCount = counts.get(item.getWord());
            if (currentCount == null) {
               newCount = new Integer(1);
            } else {
               newCount = new Integer(currentCount.intValue() + 1);
            }
            counts.put(item.getWord(), newCount);
         }
      }
      for (int i = 0, size = ruleList.getSize(); i < size; i++) {
         Rule next = ruleList.getElementAt(i);
         if (next.isActive()) {
            expansions.add(next);
            Integer currentCount = counts.get(next.getLHS());
            Integer newCount;
            if (currentCount == null) {
               newCount = new Integer(1);
            } else {
               newCount = new Integer(currentCount.intValue() + 1);
            }
            counts.put(next.getLHS(), newCount);
         }
      }
      if (string != null) {
         // Repeatedly prune rules whose right-hand side can no longer be produced
         boolean needMore = true;
         while (needMore) {
            needMore = false;
            // Walking backwards keeps the remaining indexes valid after remove(i). A removal
            // lowers its left-hand side's count, which can starve rules already visited, so passes
            // repeat until one removes nothing. For example, with no Det word, NP -> Det N goes, a
            // lone NP count falls to 0, and S -> NP VP goes on this or a later pass.
            for (int i = expansions.size() - 1; i >= 0; i--) {
               Rule next = expansions.get(i);
               String[] nextRHS = next.getRHS();
               boolean keepRHS = true;
               for (int j = 0; (j < nextRHS.length) && keepRHS; j++) {
                  Integer currentCount = counts.get(nextRHS[j]);
                  if ((currentCount == null) || (currentCount.intValue() <= 0)) {
                     keepRHS = false;
                     expansions.remove(i);
                     currentCount = counts.get(next.getLHS());
                     Integer newCount = new Integer(currentCount.intValue() - 1);
                     counts.put(next.getLHS(), newCount);
                     needMore = true;
                  }
               }
            }
         }
      }
   }

   public boolean containsWord(String word) {
      return words.contains(word);
   }

   /**
    * Returns the first index at or after the given position whose rule has this left-hand side, or
    * -1; passing that index plus one finds the next alternative.
    */
   public int findNextMatchingRule(String rule, int after) {
      for (int i = after; i < expansions.size(); i++) {
         if (rule.equals(expansions.get(i).getLHS())) {
            return i;
         }
      }
      return -1;
   }

   public ArrayList<Rule> getMatchingRules(String rule) {
      ArrayList<Rule> output = new ArrayList<Rule>();
      for (Rule next : expansions) {
         if (rule.equals(next.getLHS())) {
            output.add(next);
         }
      }
      return output;
   }

   public Rule getRuleAt(int index) {
      return expansions.get(index);
   }
}

/*
 * Holds a grammar as three sorted lists: categories, lexical items and rules. The document listens
 * to its own lists, so any change to them marks it edited. Validity requires at least one
 * category, and every rule symbol and lexical category must be a declared category. The document
 * serializes to XML that LlamaSyntaxDocumentFactory reads back.
 */
package edu.quatadex.cs.madison.llama.syntax;

import edu.quatadex.cs.madison.document.AbstractEditable;
import edu.quatadex.cs.madison.gui.SortedListModel;
import edu.quatadex.cs.madison.xml.EditableXMLable;
import edu.quatadex.cs.madison.xml.XMLTagger;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class LlamaSyntaxDocument extends AbstractEditable<LlamaSyntaxDocument> implements ListDataListener, EditableXMLable<LlamaSyntaxDocument> {
   private SortedListModel<String> categories;
   private SortedListModel<LexicalItem> lexicon;
   private SortedListModel<Rule> rules;

   public LlamaSyntaxDocument() {
      categories = new SortedListModel<String>();
      rules = new SortedListModel<Rule>();
      lexicon = new SortedListModel<LexicalItem>();

      // Listening to all three models means changes made through the getters' returned models also
      // mark the document edited.
      categories.addListDataListener(this);
      rules.addListDataListener(this);
      lexicon.addListDataListener(this);
   }

   public void addCategory(String category) {
      categories.addElement(category);
   }

   public void addLexicalItem(LexicalItem item) {
      this.lexicon.addElement(item);
   }

   public void addRule(Rule rule) {
      rules.addElement(rule);
   }

   @Override
   public void contentsChanged(ListDataEvent ev) {
      setEdited();
   }

   public boolean containsCategory(String category) {
      boolean found = false;
      // Linear scan that stops at the first equal category.
      for (int i = 0, size = categories.getSize(); !found && i < size; i++) {
         found = category.equals(categories.getElementAt(i));
      }
      return found;
   }

   /**
    * An empty array yields true.
    */
   public boolean containsCategories(String[] categories) {
      boolean contained = true;
      for (int i = 0; contained && i < categories.length; i++) {
         contained = containsCategory(categories[i]);
      }
      return contained;
   }

   public boolean containsValidWord(String word) {
      boolean found = false;
      for (int i = 0, size = lexicon.getSize(); !found && i < size; i++) {
         LexicalItem item = lexicon.getElementAt(i);
         // A word counts only if some entry with it has a declared category, so a word listed
         // solely under undeclared categories gives false.
         found = word.equals(item.getWord()) && isValid(item);
      }
      return found;
   }

   public boolean containsValidWords(String[] words) {
      boolean contained = true;
      for (int i = 0; contained && i < words.length; i++) {
         contained = containsValidWord(words[i]);
      }
      return contained;
   }

   public DefaultListModel<String> getCategories() {
      return categories;
   }

   public DefaultListModel<LexicalItem> getLexicon() {
      return lexicon;
   }

   public DefaultListModel<Rule> getRules() {
      return rules;
   }

   /**
    * Returns null instead of throwing for an index outside 0 to size minus one.
    */
   private <E> E getItemAt(ListModel<E> model, int index) {
      if ((index < 0) || (index >= model.getSize())) {
         return null;
      }
      return model.getElementAt(index);
   }

   public LexicalItem getLexicalItemAt(int index) {
      return getItemAt(lexicon, index);
   }

   public Rule getRuleAt(int index) {
      return getItemAt(rules, index);
   }

   @Override
   protected LlamaSyntaxDocument getThis() {
      return this;
   }

   @Override
   public void intervalAdded(ListDataEvent ev) {
      setEdited();
   }

   @Override
   public void intervalRemoved(ListDataEvent ev) {
      setEdited();
   }

   public boolean isValid() {
      // With no categories the document is invalid, even if it has no rules or words.
      if (categories.getSize() == 0) {
         return false;
      }
      boolean valid = true;
      // Stops at the first invalid rule or item; symbols on both sides of a rule must be declared
      // categories.
      for (int i = 0; (i < rules.getSize()) && valid; i++) {
         valid &= isValid(rules.getElementAt(i));
      }
      for (int i = 0; (i < lexicon.getSize()) && valid; i++) {
         valid &= isValid(lexicon.getElementAt(i));
      }
      return valid;
   }

   public boolean isValid(Rule rule) {
      return containsCategory(rule.getLHS()) && containsCategories(rule.getRHS());
   }

   public boolean isValid(LexicalItem item) {
      return containsCategory(item.getCategory());
   }

   @Override
   public String toXML(String id) {
      // Writes categories, then rules, then lexical items; the factory dispatches on element name,
      // so loading does not depend on this order.
      XMLTagger tagger = new XMLTagger("LlamaSyntaxDocument", null);
      for (int i = 0, size = categories.getSize(); i < size; i++) {
         tagger.addElement(categories.getElementAt(i), "Category");
      }
      for (int i = 0, size = rules.getSize(); i < size; i++) {
         tagger.addElement(rules.getElementAt(i), null);
      }
      for (int i = 0, size = lexicon.getSize(); i < size; i++) {
         tagger.addElement(lexicon.getElementAt(i), null);
      }
      return tagger.close();
   }
}

/*
 * Pairs a word with its syntactic category, compares items on both, and writes and reads them as
 * XML with word and category attributes.
 */
package edu.quatadex.cs.madison.llama.syntax;

import edu.quatadex.cs.madison.xml.XMLTagger;
import edu.quatadex.cs.madison.xml.XMLable;

import org.w3c.dom.Element;

public class LexicalItem implements Comparable<LexicalItem>, XMLable {
   public String category;

   public String word;

   public LexicalItem(String word, String category) {
      this.word = word;
      this.category = category;
   }

   @Override
   public int compareTo(LexicalItem item) {
      // Orders by the combined string "word (category)", so two items with the same word still
      // differ by category.
      return this.toString(true).compareTo(item.toString(true));
   }

   @Override
   public boolean equals(Object object) {
      if (object instanceof LexicalItem) {
         return equals((LexicalItem) object);
      } else {
         // Any non-LexicalItem falls back to Object identity, which is false for a different
         // object.
         return super.equals(object);
      }
   }

   public boolean equals(LexicalItem item) {
      // Equal only when both word and category match; both must be non-null.
      return (word.equals(item.word) && category.equals(item.category));
   }

   /**
    * Reads in a Lexical Item from an Element
    */
   public static LexicalItem fromElement(Element element) {
      String category = element.getAttribute("category");
      String word = element.getAttribute("word");
      return new LexicalItem(word, category);
   }

   public String getCategory() {
      return category;
   }

   public String getWord() {
      return word;
   }

   @Override
   public String toString() {
      return word;
   }

   public String toString(boolean showCategory) {
      if (showCategory) {
         return (word + " (" + category + ")");
      } else {
         return toString();
      }
   }

   @Override
   public String toXML(String id) {
      XMLTagger tagger = new XMLTagger("LexicalItem", id);
      tagger.addAttribute("word", word);
      tagger.addAttribute("category", category);
      return tagger.close();
   }
}

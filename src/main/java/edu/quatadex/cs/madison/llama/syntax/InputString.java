package edu.quatadex.cs.madison.llama.syntax;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * InputString
 *
 * Class for storing a tokenized String that the parser attempts to parse into a
 * tree.
 */
public class InputString {
   /** List of tokens from the String */
   private ArrayList<String> tokens;

   /** Current index into the token list */
   private int currentIndex = 0;

   /** A String which can't be matched by a String node in a lookup */
   private String cantMatchMe;

   public InputString() {
      tokens = new ArrayList<String>();
      this.cantMatchMe = "!@#$^&*()";
   }

   public InputString(String string) {
      this();
      // Any run of spaces and the punctuation ", . ; : ! ? -" separates tokens and is dropped,
      // with no empty tokens; "the dog, barks." gives "the", "dog", "barks".
      StringTokenizer tokenizer = new StringTokenizer(string, " ,.;:!?-");
      while (tokenizer.hasMoreTokens()) {
         this.addWord(tokenizer.nextToken());
      }
   }

   public void addWord(String string) {
      tokens.add(string);
   }

   public boolean contains(String string) {
      return tokens.contains(string);
   }

   /**
    * The pointer is carried over, but the copy has its own list, so adding words to it leaves this
    * one unchanged.
    */
   public InputString copy() {
      InputString copy = new InputString();
      copy.currentIndex = this.currentIndex;
      for (int i = 0; i < tokens.size(); i++) {
         copy.addWord(tokens.get(i));
      }
      return copy;
   }

   /**
    * Clamps at 0, so backing up past the start never leaves a negative pointer.
    */
   public void decreasePointer(int decrementBy) {
      this.currentIndex -= decrementBy;
      if (this.currentIndex < 0) {
         this.currentIndex = 0;
      }
   }

   /**
    * There is no upper bound; past the end, hasNextWord is false and nextWord returns the
    * sentinel.
    */
   public void increasePointer(int incrementBy) {
      this.currentIndex += incrementBy;
   }

   /**
    * Indexes at or past the end return the sentinel, so a lookup fails to match instead of
    * throwing; a negative index still throws.
    */
   public String get(int index) {
      if (index < this.tokens.size()) {
         return this.tokens.get(index);
      }
      return this.cantMatchMe;
   }

   public int getSize() {
      return tokens.size();
   }

   public int getPointer() {
      return currentIndex;
   }

   public boolean hasNextWord() {
      return currentIndex < getSize();
   }

   public String nextWord() {
      if (currentIndex < tokens.size()) {
         return tokens.get(currentIndex);
      }
      return this.cantMatchMe;
   }

   public void reset() {
      currentIndex = 0;
   }
}

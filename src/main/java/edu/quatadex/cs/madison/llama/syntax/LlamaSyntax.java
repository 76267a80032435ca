package edu.quatadex.cs.madison.llama.syntax;

import edu.quatadex.cs.madison.configuration.Configuration;

import javax.swing.SwingUtilities;

/**
 * Loads the configuration, then builds the viewer on the Swing event thread and waits until that
 * finishes.
 */
public class LlamaSyntax implements Runnable {
   public static void main(String[] arguments) throws Exception {
      Configuration.load();

      SwingUtilities.invokeAndWait(new LlamaSyntax());
   }

   public LlamaSyntax() {
   }

   @Override
   public void run() {
      new LlamaSyntaxViewer();
   }
}

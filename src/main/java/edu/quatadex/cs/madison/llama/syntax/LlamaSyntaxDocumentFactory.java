/*
 * Creates LlamaSyntaxDocuments, either empty or rebuilt from the children of an XML element.
 */
package edu.quatadex.cs.madison.llama.syntax;

import edu.quatadex.cs.madison.document.EditableFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LlamaSyntaxDocumentFactory implements EditableFactory<LlamaSyntaxDocument, Element> {
   public LlamaSyntaxDocumentFactory() {
   }

   @Override
   public LlamaSyntaxDocument createDefaultProduct() {
      return new LlamaSyntaxDocument();
   }

   @Override
   public LlamaSyntaxDocument createProduct(Element element) {
      LlamaSyntaxDocument document = new LlamaSyntaxDocument();
      NodeList nodes = element.getChildNodes();
      // Reads only direct element children; text nodes and elements with other names are skipped.
      for (int i = 0, length = nodes.getLength(); i < length; i++) {
         if (nodes.item(i) instanceof Element) {
            Element child = (Element)nodes.item(i);
            String name = child.getNodeName();
            if (name.equals("Category")) {
               document.addCategory(child.getAttribute("value"));
            } else if (name.equals("LexicalItem")) {
               document.addLexicalItem(LexicalItem.fromElement(child));
            } else if (name.equals("Rule")) {
               document.addRule(Rule.fromElement(child));
            }
         }
      }
      // Each add above fires a list event that marks the document edited, so the loaded document
      // is reset to unedited here.
      document.setUnedited();
      return document;
   }
}

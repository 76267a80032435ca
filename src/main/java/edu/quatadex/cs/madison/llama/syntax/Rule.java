/*
 * Holds a grammar rule as a left-hand symbol and its own copy of the right-hand symbols, marked
 * active when built. Rules order by their rendered text, count as equal when the left side and
 * each right-hand symbol match in order, and convert to and from XML where each rhs element
 * carries an index and a value.
 */
package edu.quatadex.cs.madison.llama.syntax;

import edu.quatadex.cs.madison.xml.XMLTagger;
import edu.quatadex.cs.madison.xml.XMLable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A rule rewrites a left-hand symbol as a sequence of right-hand
 * symbols. In this implementation, all symbols are Strings.
 */
public class Rule implements Comparable<Rule>, XMLable {
  public String lhs;
  public String [] rhs;
  public boolean active;
  
  public Rule (String lhs, String [] rhs){
    this.lhs = lhs;
    // Copying the array means later changes to the caller's array leave this rule unchanged.
    this.rhs = new String [rhs.length]; 
    for (int i = 0; i<rhs.length; i++){
       this.rhs[i] = rhs[i];
    }
    active = true;
  }
  
  public int compareTo(Rule that) {
    return this.toString().compareTo(that.toString());
  }
  
  public boolean equals(Object that) {
    if (that instanceof Rule) {
      // The cast sends any Rule to the symbol-by-symbol overload; other objects fall back to
      // identity equality.
      return this.equals((Rule)that);
    }
    return super.equals(that);
  }
  
  public boolean equals(Rule that) {
    boolean result = false;
    if (this.lhs.equals(that.lhs) && this.rhs.length == that.rhs.length) {
      result = true;
      for (int i = 0; i < this.rhs.length; i++) {
        if (!this.rhs[i].equals(that.rhs[i])) {
          result = false;
          break;
        }
      }
    }
    return result;
  }
  
  public static Rule fromElement(Element e) {
    String lhs = e.getAttribute("lhs");
    NodeList nodes = e.getElementsByTagName("rhs");
    int nodesLength = nodes.getLength();
    String[] rhs = new String[nodesLength];
    for (int i = 0; i < nodesLength; i++) {
      Element node = (Element)nodes.item(i);
      // Values are placed by their index attribute, so rhs elements may appear in any order; an
      // index outside the element count throws.
      int index = Integer.parseInt(node.getAttribute("index"));
      String value = node.getAttribute("value");
      rhs[index] = value;
    }
    return new Rule(lhs, rhs);
  }
  
  public String getLHS(){return lhs;}
  public String [] getRHS(){return rhs;}
    
  public boolean isActive() {return active;}
  public void setActive(boolean active) {this.active = active;}
  
  public String toString(){
    String result =  lhs +" \u2192"; 
    for (int i=0; i<rhs.length; i++){
      result += " "+rhs[i]; 
    }
    return result;
  }

  @Override
  public String toXML(String id) {
    XMLTagger tagger = new XMLTagger("Rule", id);
    tagger.addAttribute("lhs", lhs);
    tagger.addElement(rhs, "rhs");
    return tagger.close();
  }
}

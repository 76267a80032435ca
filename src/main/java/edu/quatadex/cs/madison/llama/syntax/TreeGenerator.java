package edu.quatadex.cs.madison.llama.syntax;

import edu.quatadex.cs.madison.configuration.Configuration;
import edu.quatadex.cs.madison.llama.syntax.gui.TreeGenerationTask;

import java.util.ArrayList;
import java.util.Stack;

/**
 * This is a useful tool for generating all of the parse trees for a given
 * String and Language.
 */
public class TreeGenerator {
  /**
   * This is the Language used for parsing.
   */
  private Language language;
  
  /**
   * This is a Stack of working parse trees. The algorithm repeatedly
   * pops a tree off of the Stack, expands the appropriate leaf, and pushes
   * the new tree(s) back on.
   */
  private Stack<Node> working;
  
  /**
   * This is the collection of parse trees which have been completed.
   */
  private ArrayList<Node> complete;
  
  /**
   * This is the maximum depth of any parse tree part (working or complete).
   */
  private static int MAXIMUM_DEPTH;
  
  /**
   * This is the inputString which we are trying to generate trees for.
   */
  private InputString inputString; 
  
  /**
   * This is the task using this TreeGenerator. If one is present,
   * it is told about each completed tree.
   */
  private TreeGenerationTask task;
  
  /**
   * This creates a TreeGenerator for a particular language and
   * string.
   */
  public TreeGenerator(Language language, InputString inputString, 
      TreeGenerationTask task) {
    this.language = language;
    this.inputString = inputString;
    this.complete = new ArrayList<Node>();
    this.working = new Stack<Node>();
    this.task = task;
    try {
      // The field is static, so each new generator resets the limit for every instance. Any
      // failure reading the setting falls back to 12.
      MAXIMUM_DEPTH = Configuration.getInt("Maximum_Depth");
    }
    catch (Exception e) {
      MAXIMUM_DEPTH = 12; // default value is 12.
    } 
  }
  
  /**
   * This creates a TreeGenerator for a particular language and
   * string.
   */
  public TreeGenerator(Language language, InputString inputString) {
    this(language, inputString, null);
  }

  /**
   * If there is a leftmost leaf which is expandable using the
   * production rules of L, this will expand that node.
   */
  private void expand() {
    Node working = this.working.pop();
    Node nodeToExpand = getNodeToExpand(working);
    // A tree whose leftmost expandable leaf lies deeper than the limit is dropped. This is what
    // stops endless expansion under recursive rules.
    if (nodeToExpand != null
        && (nodeToExpand.getDepth() > MAXIMUM_DEPTH)) {
      // skip trees which would be too deep.
      return;
    }
    else if (nodeToExpand == null) {
      // With no expandable leaf left, a tree is kept only if its matched words cover the whole
      // input.
      boolean validNoExpansions = false;
      if (inputString == null) {
        // trivially matches because there is no string.
        validNoExpansions = true;
      }
      else {
        int matchesBelow = working.getMatchesBelow();
        if (matchesBelow == inputString.getSize()) {
          // matches the whole input.
          validNoExpansions = true;
        }
      }
      
      if (validNoExpansions) {
        // Both layouts are computed before publishing, so either can be chosen when painting.
        working.balanceSpan(0.0, 1.0);
        working.unbalanceSpan(0.0, 1.0);
        complete.add(working);
        if (task != null) {
          task.publishTree(working);
        }
      }
    }
    else {
      ArrayList<Rule> rules = language.getMatchingRules(nodeToExpand
          .getToken());
      int numRules = rules.size();
      for (int r = 0; r < numRules; r++) {
        // Construct the expanded Trees
        boolean isStillMatching = true;
        // Each rule works on its own copy of the popped tree. The leftmost search finds the same
        // position in the copy as in the original.
        Node workingCopy = Node.copyTree(working);
        Node expandedNodeCopy = getNodeToExpand(workingCopy);
        String[] rhs = rules.get(r).getRHS();
        int rhsLen = rhs.length;
        for (int i = 0; i < rhsLen; i++) {
          Node newChild = new Node(rhs[i]);

          expandedNodeCopy.addChild(newChild);

          if (language.containsWord(rhs[i])) {
            newChild.setIsLexical(true);
            
            if (inputString == null) {
              // Do nothing -- any input matches.
            }
            else {
              // There is an valid input. If the input differs at this leaf,
              // this parse tree is no longer a candidate.
              int matchesBelow = expandedNodeCopy.getTop().getMatchesBelow();
              if (!inputString.get(matchesBelow).equals(newChild.getToken())) {
                newChild.setMatches(false);
                isStillMatching = false;
                // The remaining right-hand symbols are not added, and this copy is discarded.
                break;
              }
              else {
                newChild.setMatches(true);
              }
            }
          }          
        }
        if (isStillMatching) {
          // Trees are pushed on a Stack, so the most recent expansion is explored first
          // (depth-first).
          this.working.push(workingCopy);        
        }
      }
    }
  }
  
  /**
   * This is used to find out if the Language has any rules for a
   * Node's token.
   * 
   * @param node the node to check.
   * 
   * @return true if there are matching rules for the Node's token.
   */
  private boolean hasRules(Node node) {
    ArrayList<Rule> list = language.getMatchingRules(node.getToken());
    return list.size() > 0;
  }
  
  /**
   * Returns the leftmost Leaf Node for which there is a matching
   * rule in the Language.
   * 
   * @param node
   *          the current root.
   * @return the leftmost expandable leaf, or null if there is none.
   */
  private Node getNodeToExpand(Node node) {
    int numChildren = node.getNumChildren();
    Node returnTree = null;
    if (numChildren == 0) {
      if (hasRules(node)) {
        returnTree = node;
      }
    }
    else {
      
      for (int i = 0; i < numChildren; i++) {
        returnTree = getNodeToExpand(node.getChild(i));
        if (returnTree != null) {
          break;
        }
      }
    }
    return returnTree;
  }

  /**
   * This starts the TreeGenerator, beginning with token as the start symbol.
   * 
   */
  public void generate(String token) {
    // Initialize the initial tree.
    Node initialNode = new Node(token);
    initialNode.setDepth(0);
    initialNode.setBalancedSpan(0.0, 1.0);
    working.push(initialNode);
    
    while (working.size() > 0) {
      // expand the leftmost tree.
      expand();
    }
  }
  
  /**
   * This simply returns any parse Trees which have been completed.
   * 
   * @return the complete list of parse Trees.
   */
  public ArrayList<Node> getTrees(){
    return complete;
  }
}

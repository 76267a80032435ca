package edu.quatadex.cs.madison.llama.syntax;

import edu.quatadex.cs.madison.io.GraphicsUtilities;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * A Node is a type used to represent tree-structured data such as
 * syntax trees. Each Node has a token, and may optionally have a
 * parent and/or children.
 */
public class Node {

  /** The balanced span occupied by this node. */
  private double endBalancedSpan;

  /**
   * The end span of the node. If the span is to be drawn with
   * unequally spaced branches, this end span is used.
   */
  private double endUnbalancedSpan;
  
  /**
   * The depth of this node within its tree.
   */
  private int depth;

  /**
   * A flag indicated whether this Node's span is balanced or not.
   */
  private boolean isBalanced;
  
  /**
   * Whether this Node is lexical or not.
   */
  private boolean isLexical;

  /** The balanced starting span of this node. */
  private double startBalancedSpan;

  /**
   * The starting span of the node. If the span is to be drawn with
   * unequally spaced branches, this starting span is used.
   */
  private double startUnbalancedSpan;
  
  /**
   * This node's token.
   */
  private String token;
  
  /**
   * This node's parent node.
   */
  private Node parent;
  
  /**
   * When true, getMatchesBelow counts this node as one and does not search its children. The
   * generator sets it on lexical leaves that equal the next input word.
   */
  private boolean matches;
  
  /**
   * This node's list of children.
   */
  private ArrayList<Node> children;
  
  /**
   * @param token the token of this node.
   * @param parent the parent node (may be null).
   * @param depth the depth of this node.
   * @param startBalancedSpan the balanced starting span.
   * @param endBalancedSpan the balanced end span.
   * @param isLexical whether this node is lexical.
   */
  public Node(String token, Node parent, int depth, double startBalancedSpan,
      double endBalancedSpan, boolean isLexical) {
    this.token = token;
    this.parent = parent;
    this.depth = depth;
    this.startBalancedSpan = startBalancedSpan;
    this.endBalancedSpan = endBalancedSpan;
    this.isLexical = isLexical;
    this.children = new ArrayList<Node>();
    this.matches = false;
  }

  /**
   * Creates a root node spanning 0 to 1.
   * 
   * @param token the token of this node.
   */
  public Node(String token) {
    // A root has no parent, depth 0 and a balanced span of 0 to 1, and is not lexical.
    this(token, null, 0, 0, 1.0, false);
  }


  /**
   * Adds a child Node to this Node.
   * 
   * @param child
   *          the child to add.
   */
  public void addChild(Node child) {
    children.add(child);
    // Only the child's own depth is reset. Nodes already below the child keep their old depths
    // until balanceSpan is run from the root.
    child.parent = this;
    child.depth = this.depth + 1;
  }

  /**
   * Creates a shallow copy of a Node, which does not include the
   * Node's children, but retains all other properties (token, span,
   * etc.)
   * 
   * @param node
   *          the Node to copy.
   * @return a shallow copy of that Node.
   */
  public static Node shallowCopy(Node node) {
    Node copy = new Node(node.token);
    copy.isLexical = node.isLexical;
    copy.depth = node.depth;
    copy.matches = node.matches;
    copy.startBalancedSpan = node.startBalancedSpan;
    copy.endBalancedSpan = node.endBalancedSpan;
    copy.isBalanced = node.isBalanced;
    copy.startUnbalancedSpan = node.startUnbalancedSpan;
    copy.endUnbalancedSpan = node.endUnbalancedSpan;
    // The copy is detached from any parent and starts with an empty children list.
    copy.parent = null;
    return copy;
  }
  
  /**
   * Creates a deep copy of a Node, which recursively includes the
   * Node's children as well as all other properties (token, span,
   * etc.) that would be shown by a shallow copy.
   * 
   * @param node
   *          the Node to copy.
   * @return a deep copy of that Node.
   */
  public static Node copyTree(Node node) {
    // addChild gives each copied child this copy as its parent and recomputes its depth as the
    // copy's depth plus one. For example, a source root at depth 3 keeps 3, and its copied
    // children get 4.
    Node copy = shallowCopy(node);
    int numChildren = node.children.size();
    for (int i = 0; i < numChildren; i++) {
      copy.addChild(copyTree(node.children.get(i)));
    }
    return copy;
  }
  
  /**
   * Creates a copy of the tree starting at node to the node given by
   * target.
   * 
   * @param node the start node.
   * @param target the end node.
   * @return a deep copy of that Node.
   */
  public static Node copyTreeTo(Node node, Node target) {
    Node copy = shallowCopy(node);
    // The comparison is by reference. The target is copied without its children. If the target is
    // not in this subtree, the result is a full deep copy.
    if (node != target) {
      int numChildren = node.children.size();
      for (int i = 0; i < numChildren; i++) {
        copy.addChild(copyTreeTo(node.children.get(i), target));
      }
    }
    return copy;
  }
    
  /**
   * Fetches the specified child of this Node.
   * 
   * @param k
   *          the index of the child within this Node's list of
   *          children.
   * @return the k<sup>th</sup> child of this Node.
   */
  public Node getChild(int k) {
    return children.get(k);
  }

  /**
   * @return the depth within a tree of this Node.
   */
  public int getDepth() {
    return depth;
  }

  /**
   * @return the end balanced span of this Node.
   */
  public double getEndBalancedSpan() {
    return endBalancedSpan;
  }

  /**
   * @return the rightmost leaf at or below this Node.
   */
  public Node getLast() {
    int numChildren = children.size();
    if (numChildren == 0) {
      return this;
    }
    Node child = children.get(numChildren - 1);
    return child.getLast();
  }
  
  /**
   * @return the number of matches this node has in it and below it.
   */
  public int getMatchesBelow() {
    // A matching node counts as 1, and nothing below it is counted.
    if (matches) {
      return 1;
    }
    int matchesBelow = 0;
    int numChildren = getNumChildren();
    for (int i = 0; i < numChildren; i++) {
      matchesBelow += children.get(i).getMatchesBelow();
    }
    return matchesBelow;
  }
  
  
  
  /**
   * @return the number of leaves of any type (terminal or nonterminal) below
   * this node.
   */
  public int getLeavesBelow() {
    int numChildren = getNumChildren();
    // A leaf counts itself, so the result is never less than 1.
    if (numChildren == 0) {
      return 1;
    }
    else {
      int numLeaves = 0;
      for (int n = 0; n < numChildren; n++) {
        numLeaves += children.get(n).getLeavesBelow();
      }
      return numLeaves;
    }
  }
  
  /**
   * @return the maximum depth of this subtree.
   */
  public int getMaximumDepth() {
    int maximumDepth = depth;
    int numChildren = getNumChildren();
    for (int i = 0; i < numChildren; i++) {
      int childsDepth = children.get(i).getMaximumDepth();
      if (childsDepth > maximumDepth) {
        maximumDepth = childsDepth;
      }
    }
    return maximumDepth;
  }
  
  
  public Dimension getMaximumLabelDimension(Graphics2D g) {
    // get the font metrics that we will be using for measuring.
    FontMetrics fm = g.getFontMetrics();

    // Width and height are truncated to int. The maximum is taken over the whole subtree, and the
    // width and height may come from different nodes.
    int maximumWidth = (int) fm.getStringBounds(token, g).getWidth();
    int maximumHeight = (int) fm.getStringBounds(token, g).getHeight();

    int numChildren = getNumChildren();
    for (int i = 0; i < numChildren; i++) {
      Dimension childDim = children.get(i).getMaximumLabelDimension(g);
      if (childDim.width > maximumWidth) {
        maximumWidth = childDim.width;
      }
      if (childDim.height > maximumHeight) {
        maximumHeight = childDim.height;
      }
    }
    return new Dimension(maximumWidth, maximumHeight);
  }
  
  
  
  /**
   * @return the number of children this Node has.
   */
  public int getNumChildren() {
    return (children == null) ? 0 : children.size();
  }

  /**
   * @return this Node's parent Node (may be null).
   */
  public Node getParent() {
    return parent;
  }

  
  /**
   * @return the smallest span at or below this node.
   */
  public double getSmallestSpan() {
    // Only balanced spans are compared. Unbalanced spans are ignored.
    double smallestSpan = endBalancedSpan - startBalancedSpan;
    int numChildren = getNumChildren();
    for (int i = 0; i < numChildren; i++) {
      double childsSpan = children.get(i).getSmallestSpan(); 
      if (childsSpan < smallestSpan) {
        smallestSpan = childsSpan;
      }
    }
    return smallestSpan;
  }

  /**
   * @return ending position from 0 to 1 within the range of the
   *         parent's span.
   */
  public double getEndSpan() {
    // Both span pairs must already be laid out by balanceSpan or unbalanceSpan. This flag only
    // chooses which pair is read.
    if (isBalanced) {
      return endBalancedSpan;
    }
    else {
      return endUnbalancedSpan;
    }
  }

  /**
   * @return starting position from 0 to 1 within the range of the
   *         parent's span.
   */
  public double getStartSpan() {
    if (isBalanced) {
      return startBalancedSpan;
    }
    else {
      return startUnbalancedSpan;
    }
  }

  /**
   * @return the starting span of this node when it is layed out in a
   *         balanced tree.
   */
  public double getStartBalancedSpan() {
    return startBalancedSpan;
  }

  /**
   * @return the token at this node.
   */
  public String getToken() {
    return token;
  }
  
  /**
   * @return the top-level node of this tree.
   */
  public Node getTop() {
    if (parent != null) {
      return parent.getTop();
    }
    else {
      return this;
    }
  }

  /**
   * Return whether this node is a lexical node.
   *  
   */
  public boolean isLexical() {
    return isLexical;
  }
  
  /**
   * Paints the Node to the specified area. This method calls each of
   * its children's paint methods in turn, providing the appropriate
   * widths and height of the display area.
   * 
   * @param g
   *          the graphics context in which to draw.
   * @param width
   *          the width in pixels of the area in which to draw.
   * @param lineHeight
   *          the height of each level in pixels.
   * @param downShift
   *          if positive, the level at which lexical nodes are drawn.
   */
  public void paint(Graphics2D g, int width, int lineHeight, int downShift) {
    // get the font metrics that we will be using for drawing.
    FontMetrics fm = g.getFontMetrics();

    int length = fm.stringWidth(token);
    int height = fm.getMaxAscent() + fm.getMaxDescent() + fm.getLeading();

    // When downShift is positive, all lexical nodes are drawn on that one row, so the words line
    // up regardless of their depth.
    int level = ((isLexical) && (downShift > 0)) ? downShift : depth;

    // Centre of the span scaled to pixels. For example, a span of 0.25 to 0.75 at width 400 gives
    // 200.
    int centerX = (int) (((getEndSpan() + getStartSpan()) / 2.0) * width);
    // The baseline sits one font height below the top of the node's row.
    int lineY = level * lineHeight + height;
    GraphicsUtilities.drawString(g, token, centerX - length / 2, lineY);
    int numChildren = getNumChildren();
    for (int i = 0; i < numChildren; i++) {
      Node child = children.get(i);
      int childCenterX = (int) (((child.getEndSpan() + child.getStartSpan()) / 2.0) * width);

      int childLevel = ((child.isLexical) && (downShift > 0)) ? downShift : child.depth;
      
      // The line runs from just under this label's baseline to the top of the child's row.
      g.drawLine(centerX, lineY + 2, childCenterX, childLevel * lineHeight);

      child.paint(g, width, lineHeight, downShift);
    }
  }

  /**
   * Paints the Node to the specified area, using the font height as
   * the height of each level.
   * 
   * @param g
   *          the graphics context in which to draw.
   * @param width
   *          the width in pixels of the area in which to draw.
   */
  public void paint(Graphics2D g, int width) {
    // get the font metrics that we will be using for drawing.
    FontMetrics fm = g.getFontMetrics();
        
    int levelHeight = fm.getMaxAscent() + fm.getMaxDescent() + fm.getLeading();    
    // downShift 0 draws every node, lexical or not, at its own depth.
    paint(g, width, levelHeight, 0);
  }

  /**
   * Sets the balanced span of this node only.
   * 
   * @param startSpan the balanced starting span.
   * @param endSpan the balanced end span.
   */
  public void setBalancedSpan(double startSpan, double endSpan) {
    this.startBalancedSpan = startSpan;
    this.endBalancedSpan = endSpan;
  }

  public void setDepth(int depth) {
    this.depth = depth;
  }
  
  /**
   * This method recursively sets the flag of balancedness for this
   * node and its children.
   * 
   * @param isBalanced
   *          indicates whether the tree headed by this node is
   *          balanced.
   */
  public void setIsBalanced(boolean isBalanced) {
    this.isBalanced = isBalanced;
    int numChildren = getNumChildren();
    for (int i = 0; i < numChildren; i++) {
      children.get(i).setIsBalanced(isBalanced);
    }
  }

  public void setParent(Node parent) {
    this.parent = parent;
  }
  
  /**
   * Set whether this node is lexical or not.
   * 
   * @param isLexical
   *          whether this Node is lexical or not.
   */
  public void setIsLexical(boolean isLexical) {
    this.isLexical = isLexical;
  }
  
  /**
   * Sets the flag of whether this node matches the target string.
   * 
   * @param matches
   *          indicates whether this matches the target.
   */
  public void setMatches(boolean matches) {
    this.matches = matches;
  }
  
  /**
   * Lays out the unbalanced span of this node and all of its children,
   * giving each child a share proportional to its number of leaves.
   * 
   * @param startSpan the unbalanced starting span.
   * @param endSpan the unbalanced end span.
   */
  public void unbalanceSpan(double startSpan, double endSpan) {
    this.startUnbalancedSpan = startSpan;
    this.endUnbalancedSpan = endSpan;

    double childStartSpan = startUnbalancedSpan;
    
    int numChildren = getNumChildren();
    for (int i = 0; i < numChildren; i++) {
      Node child = getChild(i);
      
      int numChildsLeaves = child.getLeavesBelow();
      if (numChildsLeaves == 0) {
        numChildsLeaves = 1;
      }
      // The share is proportional to leaf count. This node's leaf total is the sum of its
      // children's, so the shares cover the whole span. For example, over 0 to 1 with children of
      // 1 and 3 leaves, the first child gets 0 to 0.25 and the second 0.25 to 1.
      double curChildsEnd = childStartSpan
      + ((endUnbalancedSpan - startUnbalancedSpan) * numChildsLeaves)
      / getLeavesBelow();
      child.unbalanceSpan(childStartSpan, curChildsEnd);

      childStartSpan += ((endUnbalancedSpan - startUnbalancedSpan) * numChildsLeaves)
          / getLeavesBelow();
    }
  }

  /**
   * Balances the span of this node and all of its children.
   * 
   * @param startSpan the balanced starting span.
   * @param endSpan the balanced end span.
   */
  public void balanceSpan(double startSpan, double endSpan) {
    // Depth is recomputed from the parent. Running this from the root therefore repairs the depths
    // that addChild leaves stale further down.
    if (parent == null) {
      depth = 0;
    }
    else {
      depth = parent.depth + 1;
    }
    
    this.startBalancedSpan = startSpan;
    this.endBalancedSpan = endSpan;

    int numChildren = getNumChildren();
    for (int i = 0; i < numChildren; i++) {
      Node child = getChild(i);
      // Every child gets an equal share regardless of size. For example, three children over 0 to
      // 1 are each 1/3 wide.
      double childsWidth = (endBalancedSpan - startBalancedSpan) / numChildren;
      double curChildsStart = startBalancedSpan + i * childsWidth;
      child.balanceSpan(curChildsStart, curChildsStart + childsWidth);
    }
  }

}

package edu.quatadex.cs.madison.llama.syntax.gui;

import edu.quatadex.cs.madison.llama.syntax.Node;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Class TreeComponent
 *
 * This class extends the Panel class and handles the actual drawing of the CFG derivation tree.
 */
public class TreeComponent extends JPanel {

    private Node top;
    private boolean balanced;
    private boolean spaceFilling;
    /**
     * Stored with PAD already added and returned as is by the size getters.
     */
    private Dimension fixedSize;
    private Graphics2D offscreenGraphics;

    /**
     * The padding used around the tree when drawing.
     */
    private static final int PAD = 75;
    private static final Stroke STROKE = new BasicStroke(1.0f);

    public TreeComponent() {
	this.setOpaque(true);
        balanced = false;
        spaceFilling = false;
        fixedSize = null;

        // Used for determining what size to use.
        offscreenGraphics = (Graphics2D) (new BufferedImage(100,100,
                    BufferedImage.TYPE_INT_RGB)).getGraphics();
        // Sizes must be measurable before the component is shown, so a 100x100 offscreen image
        // supplies the font metrics.
        setupGraphics(offscreenGraphics);
    }

    private int calculateLineHeight(Graphics2D g2) {

        FontMetrics fm = g2.getFontMetrics();

	// For example, ascent 12 + descent 4 + leading 1 gives a line height of 17.
	return fm.getMaxAscent() + fm.getMaxDescent() + fm.getLeading();
    }

    private int calculateMinimumWidth(Graphics2D g2) {

        if (top == null) {
            // -1 signals no tree; callers check top before using the width.
            return -1;
        } else {

            Dimension pref = top.getMaximumLabelDimension(g2);
            double smallestSpan = top.getSmallestSpan();
            int preferredWidth;

            //TODO - Make this look better.
            if (balanced) {
                 // Balanced width scales with 1 / smallestSpan: a label width of 40 and a span of
                 // 0.25 give 45 * 5 = 225.
                 preferredWidth = (int) ((pref.width + 5) * ((1.0 / smallestSpan) + 1));
            } else {
                // Unbalanced width grows with the leaf count: a label width of 40 and 3 leaves
                // give 45 * 4 = 180.
                preferredWidth = (int) ((pref.width + 5) * ((double) top.getLeavesBelow() + 1));
            }

            return preferredWidth;
        }
    }

    /**
     * Returns the dimensions used for the minimum size of this TreeComponent.
     * If there is a top node but no fixed sized set, this method returns
     * the pixel dimensions of the top, at minimum. Otherwise the super class method
     * is called.
     */
    public Dimension getMinimumSize() {

        int width;
        int height;

        if (fixedSize != null) {
            return fixedSize;
        } else if (top == null) {
            return super.getMinimumSize();
        }

        // The offscreen graphics got its font at construction, so it is reset here to match any
        // later font change.
        offscreenGraphics.setFont(getFont());
        int lineHeight = calculateLineHeight(offscreenGraphics);
        width = calculateMinimumWidth(offscreenGraphics);
        // One text row per level plus a gap of two line heights between levels: depth 3 and line
        // height 17 give 4*17 + 3*34 = 170.
        height = (top.getMaximumDepth() + 1) * lineHeight + top.getMaximumDepth() * (2 * lineHeight);

        if (spaceFilling) {
            Dimension superMinimum = super.getMinimumSize();
            // When space filling, the tree is never sized smaller than the superclass minimum.
            width = Math.max(superMinimum.width, width);
            height = Math.max(superMinimum.height, height);
        }

        // PAD is added to both dimensions, e.g. 170 becomes 245.
        return new Dimension(width + PAD, height + PAD);
    }

    /**
     * Returns the dimensions used for the preferred size of this TreeComponent.
     * If there is a top node but no fixed sized set, this method returns the
     * preferred size matching the pixel dimensions of the top node. Otherwise the
     * super class method is called.
     */
    public Dimension getPreferredSize() {

        if (fixedSize != null) {
            return fixedSize;
        } else if (top == null) {
            return super.getPreferredSize();
        }

        // Without a fixed size, the preferred size equals the computed minimum.
        return getMinimumSize();
    }

    /**
     * Paints the top node of this TreeComponent.
     * The top node is understood to be recursively composed of all
     * its children.
     *
     * <b>Note: Paint must not be called while the tree is being
     * modified.
     */
    public void paintComponent(Graphics g) {

	super.paintComponent(g);
        if (top == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;

        setupGraphics(g2);

	g2.setColor(getForeground());

        int lineHeight = calculateLineHeight(g2);
        int maxDepth = top.getMaximumDepth();
        int horizontalSpacing;
        int verticalSpacing;

        if (spaceFilling) {
            horizontalSpacing = getWidth();
            // The height left after the text rows is shared among the gaps: height 600, depth 3
            // and line height 17 give (600 - 51) / 3 = 183.
            verticalSpacing = ((getHeight() - (maxDepth * lineHeight)) / maxDepth);
        } else {
            horizontalSpacing = calculateMinimumWidth(g2);
            // This gap of 2 * lineHeight must match the height formula in getMinimumSize, or the
            // tree will not fit its computed size.
            verticalSpacing = 2 * lineHeight;
        }

        // Set before every paint, because the node's layout depends on the current balanced flag.
        top.setIsBalanced(balanced);
	top.paint(g2, horizontalSpacing, verticalSpacing, maxDepth);
    }

    /**
     * Setting the fixed size will stretch or squish the minimum dimensions of this
     * TreeComponent to the new size. If either <code>width</code> or <code>height</code>
     * are currently negative, the fixed size will be unset.
     *
     * @param width the width in pixels this TreeComponent should be
     * @param height the height in pixels this TreeComponent should be
     */
    public void setFixedSize(int width, int height) {

        // resetSize passes -1 here to clear the fixed size.
        if (width < 0 || height < 0) {
            fixedSize = null;
        } else {
            // PAD is added, so setFixedSize(600, 500) stores 675x575.
            fixedSize = new Dimension(width + PAD, height + PAD);
        }
    }

    /**
     * Sets the top node to be drawn for this TreeComponent.
     *
     * @param top
     */
    public void setTop(Node top) {
        this.top = top;
    }

    /**
     * Sets the rendering hints, stroke and font used when drawing
     * the tree.
     */
    private void setupGraphics(Graphics2D g2){

	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

	g2.setStroke(STROKE);

        // The font is read from the component on each paint, so font changes take effect on the
        // next repaint.
        g2.setFont(getFont());
    }
}

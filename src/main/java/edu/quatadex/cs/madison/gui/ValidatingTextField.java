package edu.quatadex.cs.madison.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Action;
import javax.swing.text.Caret;

/**
 * A <code>JTextField</code> that draws its text in red if user-provided
 * code <cite>does not determine</cite> that the text is valid.
 * The text is checked for validity every time it is drawn.
 * <br><br>
 * If a user-provided <code>Action</code> is given,
 * it <cite>will be</cite> invoked when the user presses the Enter key.
 */
public class ValidatingTextField extends LocalizedTextField implements KeyListener {

  /**
   * The <code>Action</code> invoked when the user presses Enter.
   * May be <code>null</code>.
   */
  private Action enterAction;

  /**
   * The color with which this field's text will be drawn.
   * If <code>null</code>, the container's foreground will be used.
   */
  private Color foreground;

  /**
   * The original color of this field's text.  Not currently used.
   */
  private Color initialForeground;

  /**
   * Returns <code>true</code> if and only if the contents of the text
   * field are to be considered <em>valid</em>.
   */
  private Validator<String> validator;

  /** The color used to signal invalid text. */
  private static final Color INVALID_COLOR = Color.RED;

  /**
   * Initialize this text field; specify how to compute when its
   * contents are valid.
   *
   * @param validator returns <code>true</code> if and only if the contents
   * of the text field are to be considered valid*/
  public ValidatingTextField(Validator<String> validator) {
    // The caret (text cursor) blink rate should be zero
    Caret caret = getCaret();
    // A zero rate stops the caret from blinking; each blink would repaint the field and so rerun
    // the validator in paint.
    caret.setBlinkRate(0);

    // Record the validator
    this.validator = validator;

    // There is no action until we are given one
    enterAction = null;
  }

  /**
   * Return the foreground color for this text field: the color set
   * by explicit call to <code>setForeground(Color)</code>, if any;
   * the container's foreground color otherwise.  Note that since
   * text drawn in the text field must reflect the text field's
   * validity, the foreground color for the text is not the same as
   * <code>foreground</code>.
   *
   * @return the foreground color for this text field, or
   * <code>null</code> if both it itself and its container have
   * <code>null</code> as their foreground color */
  public Color getForeground() {
    // Start with the foreground
    Color foreground;
    // An explicitly set color wins; a null field means the color is inherited from the container.
    if (isForegroundSet()) {
      foreground = this.foreground;
    }

    // If the foreground has not been set,
    // depend on the container to provide an actual color
    else {
      // Before the field is added to a container there is no parent, and null is returned.
      Container parent = getParent();
      if (parent == null) {
        foreground = null;
      }
      else {
        foreground = parent.getForeground();
      }
    }

    // Return the foreground
    return foreground;
  }  //getForeground

  /**
   * Return <code>true</code> if and only if the foreground has been
   * set to a non-<code>null</code> color by a call to
   * <code>setForeground(Color)</code>.
   *
   * @return whether or not the foreground has been set */
  public boolean isForegroundSet() {
    // The property is set iff foreground is non-null
    return (foreground != null);
  }  //isForegroundSet

  /**
   * Invoke the Enter action, if there is an enabled one,
   * when the Enter key is pressed.
   *
   * @param event the event indicating that the user pressed a key */

  public void keyPressed(KeyEvent event) {
    // If we are associated with an Enter action
    if (enterAction != null && enterAction.isEnabled()) {
      // If the event represents Enter key
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
        // Use the action
        ActionEvent a = new ActionEvent
          (event.getSource(), ActionEvent.ACTION_PERFORMED, "Enter key pressed");
        // Fires only for an enabled action and only on Enter; the action sees the key event's
        // source and a fixed command string.
        enterAction.actionPerformed(a);
      }
    }
  }  //keyPressed

  /**
   * Do nothing.
   *
   * @param event the event indicating that the user typed a key */
  public void keyReleased(KeyEvent event) { }

  /**
   * Do nothing.
   *
   * @param event the event indicating that the user typed a key */
  public void keyTyped(KeyEvent event) { }

  /**
   * Draw the text in the text field in color
   * indicating whether the text is valid.
   * <br><br>
   * The color with which the field's text is to be drawn must be
   * initialized before the text is drawn.  After it is drawn, the
   * field's color is reset to the one set before, if any.  This ensures that
   * the <i>colored</i> text is neither inherited by
   * <code>Component</code>'s naive method of inheriting state, nor
   * saved with the object if it is persisted.
   *
   * @param graphics the graphics context in which to draw */
  public void paint(Graphics graphics) {
    // Set the color according to text validity
    Color explicitForeground = foreground;
    // The validator must be non-null and runs on every paint, so it should be quick and free of
    // side effects. The saved field may be null, and restoring it afterwards keeps the inherited
    // color in use.
    boolean valid = validator.isValid(getText());
    if (!valid) {
      // This color is set only for the duration of the paint below, so it is never left as the
      // stored foreground.
      setForeground(INVALID_COLOR);
    }

    // Paint the text field (including text) in color
    super.paint(graphics);

    // Reset the color
    setForeground(explicitForeground);
  }

  /**
   * Repaint a rectangle that bounds this component's text.
   */
  public void repaint() {
    // The rectangle is in the field's own coordinates, so origin 0,0 with the bounds' width and
    // height covers the whole field; the first 0 asks for an immediate repaint.
    Rectangle r = getBounds();
    if (r != null) {
      super.repaint(0, 0, 0, r.width, r.height);
    }
    else {
      super.repaint();
    }
  }  //repaint

  /**
   * Set the given <code>Action</code> to be the one activated when
   * the user presses the Enter key.  If the parameter is
   * <code>null</code>, then there is no Enter key response.
   *
   * @param a the desired Enter response */
  public void setEnterAction(Action a) {
    // Become a key listener if we are active now
    if (a != null) {
      // The listener is added only on the change from no action to an action, so repeated calls
      // never register it twice and Enter fires once.
      if (enterAction == null) {
        addKeyListener(this);
      }
    }

    // Stop being a key listener if we were active before
    else {
      // The listener is removed only if an action was present, matching the single add above.
      if (enterAction != null) {
        removeKeyListener(this);
      }
    }

    // Start or stop responding to Enter
    enterAction = a;
  }

  /**
   * Set the foreground color for this text field.
   *
   * @param foreground the new foreground color, or <code>null</code>
   * to cause the container's foreground color to be inherited */
  public void setForeground(Color foreground) {
    // Keep track of the state of the foreground
    this.foreground = foreground;
  }  //setForeground
}

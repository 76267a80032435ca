package edu.quatadex.cs.madison.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A localized <code>AbstractLocalizedAction</code> that delegates to
 * another <code>ActionListener</code> when its
 * <code>actionPerformed(ActionEvent)</code> method is invoked.
 */
public class DelegatingAction extends AbstractLocalizedAction {

  /**
   * The action listener called when <code>actionPerformed(ActionEvent)</code>
   * is called.
   */
  private ActionListener delegate;

  /**
   * Initialize this action using the text for it given in the
   * <code>ResourceBundle</code>.
   * <br><br>
   * This action's name and key string are given the name of the key used to
   * to arrive at the text.  Users of this class may update these properties
   * by calling <code>setName(String)</code>.
   *
   * @param name the key of the (localized text) name of this action
   * @param delegate the action listener to whom this action delegates
   * @see #setName(String)
   *
   */
  public DelegatingAction(String name, ActionListener delegate) {
    // Set up strings and icons
    super(name);

    // Keep track of the delegate
    this.delegate = delegate;
  }  //DelegatingAction

  /**
   * Delegate to the delegate.
   *
   * @param e the event passed on to the delegate
   */
  public void actionPerformed(ActionEvent e) {
    // The delegate must be non-null. It receives the same event object, unchanged.
    delegate.actionPerformed(e);
  }
}

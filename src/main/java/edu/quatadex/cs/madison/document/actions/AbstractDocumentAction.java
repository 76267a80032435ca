package edu.quatadex.cs.madison.document.actions;

import edu.quatadex.cs.madison.document.DocumentManager;
import edu.quatadex.cs.madison.document.Editable;
import edu.quatadex.cs.madison.gui.actions.AbstractLocalizedAction;
import edu.quatadex.cs.madison.localization.Localization;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

/**
 * A wrapper for actions that allows them to be enabled or disabled based on
 * the activity of a particular notion of a document.
 * 
 * @param <D>
 *          Type of document.
 */
public abstract class AbstractDocumentAction<D extends Editable>
extends AbstractLocalizedAction
implements PropertyChangeListener {
  /**
   * The document manager that controls the action.
   */
  protected DocumentManager<D> manager;
  
  /**
   * The resource bundle for looking up localized strings.
   */
  protected ResourceBundle strings;
  
  public AbstractDocumentAction(String name) {
    super(name);
    
    // Subclass overrides run here, before subclass constructors set their fields. They may use
    // only strings and methods that return constants. Fields they assign must not carry
    // initializers, which would reset them afterward.
    performLocaleSpecificInitialization();
  }
  
  /**
   * Supply the property change names whose changes this action needs to
   * respond to.
   * 
   * @return The names of the properties whose changes this action is
   *         listening for.
   */
  protected abstract String[] getPropertyChangeListenerNames();
  
  /**
   * Respond to changes in document state.
   */
  public abstract void propertyChange(PropertyChangeEvent e);
  
  /**
   * Attach this action to a particular document manager, detaching it from
   * the previous one.
   * 
   * @param manager
   *          Document manager supplying events.
   */
  public void setDocumentManager(DocumentManager<D> manager) {
    // The names are read once and used for both removal and addition, so subclasses must return
    // the same names on every call.
    String[] propertyChangeListenerNames = getPropertyChangeListenerNames();
    // Removing first means that a repeated call with the same manager does not register this
    // action twice.
    if (this.manager != null) {
      // Disconnect from previous manager.
      for (int i = 0; i < propertyChangeListenerNames.length; i++) {
        this.manager.removePropertyChangeListener(propertyChangeListenerNames[i],
                                                  this);
      }
    }
    
    // Connect to new manager.
    this.manager = manager;
    // A null manager leaves the action detached and receiving no events.
    if (this.manager != null) {
      for (int i = 0; i < propertyChangeListenerNames.length; i++) {
        this.manager.addPropertyChangeListener(propertyChangeListenerNames[i],
                                               this);
      }
    }
  }
  
  /**
   * Perform initializations for a specific locale.
   */
  protected void performLocaleSpecificInitialization() {
    strings = ResourceBundle.getBundle("Strings",
                                       Localization.getLocale());
  }
}

/*
 * Shared listener registry for object readers: listeners register per property key, and fireError
 * publishes a message under the ERROR key.
 */
package edu.quatadex.cs.madison.io;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractObjectReader<T> implements ObjectReader<T> {
  private PropertyChangeSupport support = new PropertyChangeSupport(this);
  public static final String ERROR = "AOR:ERROR";

  public void addPropertyChangeListener(String key, PropertyChangeListener listener) {
    support.addPropertyChangeListener(key, listener);
  }

  /**
   * With null as the old value, the event fires on every call, so listeners hear repeated
   * identical messages too.
   */
  public void fireError(String message) {
    support.firePropertyChange(ERROR, null, message);
  }

  public void removePropertyChangeListener(String key, PropertyChangeListener listener) {
    support.removePropertyChangeListener(key, listener);
  }
}

package edu.quatadex.cs.madison.gui;

import java.awt.Component;
import java.beans.PropertyChangeListener;

/**
 * A field in which the user enters the values that a <code>JListEditor</code>
 * adds to its list.
 * <br><br>
 * The field announces every change of its contents as a
 * <code>PropertyConstants.FIELD_MODIFIED</code> property change.
 *
 * @param <E> the type of value that the field holds
 * @see JListEditor
 */
public interface EditorField<E> {

  /**
   * Adds a listener that is told when the named property changes.
   *
   * @param propertyName the name of the property to listen on
   * @param listener the listener to notify
   */
  public void addPropertyChangeListener(String propertyName,
                                        PropertyChangeListener listener);

  /**
   * Whether the field holds a value that may be added to the list.
   *
   * @return <code>true</code> if and only if the field's value is valid
   */
  public boolean containsValidValue();

  /**
   * Returns the component that is shown for this field.
   *
   * @return the component holding the field
   */
  public Component getEditorFieldComponent();

  /**
   * Returns the value of the field.
   *
   * @return the value, or <code>null</code> if the field holds no valid value
   */
  public E getValue();

  /**
   * Enables or disables the field.
   *
   * @param enabled whether the user may edit the field
   */
  public void setEnabled(boolean enabled);

  /**
   * Shows the given value in the field, or clears it.
   *
   * @param value the value to show, or <code>null</code> to clear the field
   */
  public void setValue(E value);
}

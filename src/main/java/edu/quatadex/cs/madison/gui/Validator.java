/*
 * Yes-or-no validity test; ValidatingTextField applies it to its text on each paint.
 */
package edu.quatadex.cs.madison.gui;

public interface Validator<T> {

  public boolean isValid(T object);
}

package edu.quatadex.cs.madison.gui.actions;

import edu.quatadex.cs.madison.io.ResourceLoader;
import edu.quatadex.cs.madison.localization.Localization;

import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * A localized <code>AbstractAction</code> that uses <code>Localization</code>
 * for its strings and <code>ResourceLoader</code> for its icons.
 * <br><br>
 * This class allows subclasses to define as many different internal action
 * behaviors as desired, as long as the actions are all implemented in the
 * <code>actionPerformed(ActionEvent)</code> method.
 * <br><br>
 * The <code>SMALL_ICON</code>, <code>LARGE_ICON_KEY</code>, <code>NAME</code>, and
 * <code>ACTION_COMMAND_KEY</code> properties are initialized using package
 * localized Strings.
 * <br><br>
 *
 * @see Localization
 * @see AbstractAction
 * @see ResourceLoader
 */
public abstract class AbstractLocalizedAction extends AbstractAction {

  /**
   * The text <code>ResourceBundle</code> used to get localized text.
   */
  protected ResourceBundle strings;

  /**
   * Initialize this action using the text for it given in the
   * <code>ResourceBundle</code>.
   * <br><br>
   * This action's name and keystring are given the name of the key used to
   * to arrive at the text.  Users of this class may update these properties
   * by calling <code>setName(String)</code>.
   *
   * @param name the key of the (localized text) name of this action
   * @see #setName(String)
   *
   */
  public AbstractLocalizedAction(String name) {
    // Set up strings and icons
    performLocaleSpecificInitialization(name);
  }  //AbstractLocalizedAction

  /**
   * Return a localized String for the given <code>key</code>.
   *
   * @param key the key uniquely identifying the string
   * @return the string keyed by <code>key</code>
   */
  protected String getString(String key) {
    // Throws MissingResourceException when the key is absent from the bundle loaded for the
    // current locale.
    return strings.getString(key);
  }

  /**
   * Initialize properties depending upon the locale of this action.
   *
   * @param key the <code>String</code> key identifying the displayable text
   * of this action
   */
  private void performLocaleSpecificInitialization(String key) {
    // Update the text resource bundle
    strings = ResourceBundle.getBundle("Strings", Localization.getLocale());

    // Put this action's action command key
    putValue(Action.ACTION_COMMAND_KEY, key);

    // Put this action's name
    putValue(Action.NAME, strings.getString(key));

    // Put the icons for this action
    putValue(Action.SMALL_ICON, ResourceLoader.getIcon
             (this, "/edu/quatadex/cs/madison/resources/" + key + "-16x16.png"));
    // Both icon paths are built from the key, so key "Help" looks up "Help-16x16.png" and
    // "Help-32x32.png" in the resources folder. A missing file leaves that icon null rather than
    // failing.
    putValue(Action.LARGE_ICON_KEY, ResourceLoader.getIcon
             (this, "/edu/quatadex/cs/madison/resources/" + key + "-32x32.png"));
  }  //performLocaleSpecificInitialization

  /**
   * Set the name of this action to be the localized text <code>String</code>
   * given by <code>key</code>.
   * <br><br>
   * The following table lists various action property keys and the values
   * derived from the <code>name</code> parameter.
   * <br>
   * <table border="1" align="center">
   *   <caption>Actions Property Keys</caption>
   *   <tr><th>Action Property Key</th><th>Value</th></tr>
   *   <tr><td>Action.NAME</td>                <td><code>strings.getString(name)</code></td></tr>
   *   <tr><td>Action.ACTION_COMMAND_KEY</td>  <td><code>name</code></td></tr>
   *   <tr><td>Action.SMALL_ICON</td>          <td><code><em>
   *         ResourceLoader.getIcon(<br>
   *         this,<br>
   *         "/edu/quatadex/cs/madison/resources/" +<br>
   *         name + "-16x16.png");<br>
   *       </em></code></td></tr>
   *   <tr><td>Action.LARGE_ICON_KEY</td>      <td><code><em>
   *         ResourceLoader.getIcon(<br>
   *         this,<br>
   *         "/edu/quatadex/cs/madison/resources/" +<br>
   *         name + "-32x32.png");<br>
   *       </em></code></td></tr>
   * </table>
   *
   * @param name the key of the name of the action
   */
  protected void setName(String name) {
    // Reloads the bundle with the current locale and replaces the command key, name and both
    // icons, so it also picks up a locale change.
    performLocaleSpecificInitialization(name);
  }  //setName
}

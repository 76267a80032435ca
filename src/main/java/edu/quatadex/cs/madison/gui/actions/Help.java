package edu.quatadex.cs.madison.gui.actions;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * An action that tunes to a web page given in a string used
 * to construct this action.
 * <br><br>
 * @see AbstractLocalizedAction
 * @see #actionPerformed(ActionEvent)
 */
public class Help extends AbstractLocalizedAction {

  /**
   * The parent GUI component of the message window.
   */
  private Component parent;

  /**
   * The Desktop used to open the browser to the help site.
   */
  private Desktop desktop;

  /**
   * The string used in the uri passed to Desktop.browse()
   */
  private String uriString;

  /**
   * Initialize this menu item using the text for it given in the
   * properties file.
   *
   * @param uri the URI at which to initiate the help website (running the
   * system's default web browser)
   * @param parent the parent of the message window displayed in cases
   * of errors
   */
  public Help(String uri, Component parent) {
    // Perform the superclass's behavior, returning the shell of this action
    super("Help");

    // Nothing is checked here.
    this.parent = parent;
    // The string is not parsed until the action runs, so a malformed URI shows up only as the
    // error dialog.
    uriString = uri;
  }  //Help

  /**
   * Open the browser to the help site.
   *
   * @param e ignored
   */
  public void actionPerformed(ActionEvent e) {
    URI url;

    // Any failure ends in the same dialog. This includes a malformed URI, a platform without
    // Desktop browsing support, and a browser that cannot be launched.
    try {
      url = new URI(uriString);
      desktop = Desktop.getDesktop();
      desktop.browse(url);
    }

    //////////////////////////////////
    // If the web site cannot be viewed
    //////////////////////////////////
    catch (Exception exception) {
      //////////////////////////////////
      // Post a dialog indicating the error
      //////////////////////////////////
      JOptionPane.showMessageDialog
          (parent,
           getString("ERROR_HELP"),
           getString("ERROR"),
           JOptionPane.ERROR_MESSAGE);
    }
  }
}  //Help

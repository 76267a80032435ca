package edu.quatadex.cs.madison.llama.syntax.gui.actions;

import edu.quatadex.cs.madison.gui.AboutDialog;
import edu.quatadex.cs.madison.gui.actions.AbstractLocalizedAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * <code>AboutLlamaSyntax</code> is a sub-class of
 * <code>Action</code> connected to the "About" menu item.
 *
 */
public class AboutLlamaSyntax extends AbstractLocalizedAction {
    /**
     * The dialog with the credits.
     */
    private AboutDialog dialog;

    /**
     * The contributors.
     */
    private static final String[] credits =
        {
            "JMU_ENGLISH"
        };
            
    /**
     * A list of people to contact.
     */
    private static final String[] contacts =
    	{
    		"Prof. Jane Doe, jdoe@university.example"
    	};

    /**
     * Constructs an <code>AboutLlamaSyntax</code> for the
     * specified frame.
     */
    public AboutLlamaSyntax(Frame frame) {
        super("About");

        // The dialog is built once here, so every click shows this same instance rather than
        // creating a new window.
        dialog = new AboutDialog(frame, "APPLICATION_NAME", "0.1", credits,
                                 contacts);
    }

    /**
     * Pops up the about window for
     * <code>LlamaSyntax</code>.
     *
     * @param e an <code>ActionEvent</code>.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Each menu selection reuses the dialog built in the constructor.
        dialog.showDialog();
    }
}

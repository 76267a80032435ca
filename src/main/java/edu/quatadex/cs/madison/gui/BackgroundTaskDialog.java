package edu.quatadex.cs.madison.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

/**
 * A modal dialog that shows a message and a progress bar while a background
 * task runs.
 * <br><br>
 * <code>execute()</code> starts the task and returns once the task is
 * finished and its <code>done()</code> method has run.
 *
 * @see SwingWorker
 */
public class BackgroundTaskDialog extends JDialog implements
		PropertyChangeListener {

	/** The task that runs while the dialog is shown. */
	private SwingWorker<?, ?> task;

	/**
	 * Creates the dialog for the given task.
	 *
	 * @param parent the frame over which the dialog is shown
	 * @param message the localized text shown above the progress bar
	 * @param task the task to run
	 */
	public BackgroundTaskDialog(Frame parent, String message,
			SwingWorker<?, ?> task) {
		super(parent, message, true);
		this.task = task;

		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);

		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(message), BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.CENTER);
		setContentPane(panel);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		pack();
		setLocationRelativeTo(parent);

		task.addPropertyChangeListener(this);
	}

	/**
	 * Starts the task and shows the dialog until the task is done.
	 */
	public void execute() {
		task.execute();
		setVisible(true);
	}

	/**
	 * Closes the dialog once the task is done.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getNewValue() == SwingWorker.StateValue.DONE) {
			setVisible(false);
		}
	}
}

/*
 * Builds a non-modal dialog with the problem's name and a Start button, and shows it from the
 * constructor itself, so callers only construct it. Start makes a new Evolve from the problem and
 * listener, starts it and disposes the dialog.
 */
package ac.essex.gp.util;

import ac.essex.gp.Evolve;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.problems.Problem;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Shows the problem's name and a Start button that runs the problem on its own thread.
 */
public class GPStartDialog extends JDialog {

	public GPStartDialog(Frame owner, final Problem problem, final GPActionListener listener) {
		super(owner, "Start GP", false);
		// Closing the window without pressing Start disposes the dialog and starts no run.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JLabel name = new JLabel(problem.getName(), JLabel.CENTER);
		name.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));

		JButton start = new JButton("Start");
		start.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new Evolve(problem, listener).start();
				dispose();
			}
		});

		add(name, BorderLayout.CENTER);
		add(start, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

}

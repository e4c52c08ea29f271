/*
 * Mirrors a run in a Swing window. Each callback first lets GPActionListener update its counts on
 * the calling thread. It then copies the values it needs into final locals and posts the widget
 * changes with invokeLater, so the widgets are touched only on the event thread. The frame is
 * built on the first onStart and reused by later runs, and each onStart resets the labels and the
 * code text.
 */
package ac.essex.gp.interfaces.graphical;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.problems.Problem;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows a run's progress in a window: generation, best fitness, hits and individuals evaluated,
 * then the best individual's Java when the run ends. The window is made and changed on the Swing thread.
 */
public class GraphicalListener extends GPActionListener {

	/**
	 * When false, the end of a run also shows a message dialog.
	 */
	public static boolean noInteractiveMessages = false;

	/**
	 * Null until the first posted onStart runs, which is why hide and dispose check for it.
	 */
	protected JFrame frame;
	protected JLabel lblGeneration, lblFitness, lblHits, lblEvaluated;
	protected JTextArea javaCode;

	public void onStart(final Problem problem) {
		super.onStart(problem);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Made on first use, on the event thread, and reused for every later run.
				if (frame == null) createFrame();
				frame.setTitle(problem.getName());
				lblGeneration.setText("Generation: 0");
				lblFitness.setText("Best fitness: -");
				lblHits.setText("Hits: -");
				lblEvaluated.setText("Evaluated: 0");
				javaCode.setText("");
				frame.setVisible(true);
			}
		});
	}

	public void onGenerationEnd(int generation, Individual best, int evaluations) {
		super.onGenerationEnd(generation, best, evaluations);
		final int g = generation;
		// Read now, on the evolving thread, so the posted update shows this generation's values
		// even though the listener's fields change again before it runs.
		final double fitness = best.getKozaFitness();
		final int hits = best.getHits();
		final int evaluated = getTotalIndividualsEvaluated();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lblGeneration.setText("Generation: " + g);
				lblFitness.setText("Best fitness: " + fitness);
				lblHits.setText("Hits: " + hits);
				lblEvaluated.setText("Evaluated: " + evaluated);
			}
		});
	}

	public void onStopped() {
		super.onStopped();
		// The Java text is built on the evolving thread before posting. With no best individual, a
		// placeholder message is shown instead.
		final String java = bestIndividual == null ? "No individual." : bestIndividual.toJava();
		final int g = generation;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				javaCode.setText(java);
				// Scrolls the code view back to its first line.
				javaCode.setCaretPosition(0);
				if (!noInteractiveMessages) {
					JOptionPane.showMessageDialog(frame, "Evolution finished after " + g + " generations.");
				}
			}
		});
	}

	public void hide() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (frame != null) frame.setVisible(false);
			}
		});
	}

	public void dispose() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (frame != null) frame.dispose();
			}
		});
	}

	protected void createFrame() {
		frame = new JFrame();
		// Closing the window releases it without ending the program.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JPanel stats = new JPanel(new GridLayout(2, 2));
		lblGeneration = new JLabel();
		lblFitness = new JLabel();
		lblHits = new JLabel();
		lblEvaluated = new JLabel();
		stats.add(lblGeneration);
		stats.add(lblFitness);
		stats.add(lblHits);
		stats.add(lblEvaluated);
		javaCode = new JTextArea();
		javaCode.setEditable(false);
		javaCode.setFont(new Font("Monospaced", Font.PLAIN, 12));
		frame.add(stats, BorderLayout.NORTH);
		frame.add(new JScrollPane(javaCode), BorderLayout.CENTER);
		frame.setSize(500, 400);
		frame.setLocationRelativeTo(null);
	}

}

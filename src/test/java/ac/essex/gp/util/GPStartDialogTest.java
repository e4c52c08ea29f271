/*
 * Runs the maths problem end to end by pressing the first button found in a GPStartDialog, then
 * polls the GraphicalListener until it reports that the run has finished. The anonymous listener
 * copies bestIndividual in onStopped before delegating, and noInteractiveMessages is set before
 * the listener is built.
 */
package ac.essex.gp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.problems.examples.maths.MathsProblem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GPStartDialogTest {

	Individual best;

	@Test
	public void startRunsMathsProblemThroughGraphicalListener() throws Exception {
		GraphicalListener.noInteractiveMessages = true;
		final GraphicalListener listener = new GraphicalListener() {
			public void onStopped() {
				best = bestIndividual;
				super.onStopped();
			}
		};
		final GPStartDialog[] dialog = new GPStartDialog[1];
		// The dialog is built and clicked on the event dispatch thread; the run itself is awaited
		// outside it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog[0] = new GPStartDialog(null, new MathsProblem(), listener);
				findButton(dialog[0].getContentPane()).doClick();
			}
		});
		// Polls every 100 ms for at most two minutes.
		long deadline = System.currentTimeMillis() + 120000;
		while (!listener.finished && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertTrue("run did not finish", listener.finished);
		assertEquals(10, listener.getGeneration());
		assertNotNull(best);
		assertTrue(listener.getTotalIndividualsEvaluated() > 0);
		listener.dispose();
	}

	/**
	 * Searches nested containers depth first and returns the first button found, or null if there
	 * is none.
	 */
	static JButton findButton(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton) return (JButton) child;
			if (child instanceof Container) {
				JButton b = findButton((Container) child);
				if (b != null) return b;
			}
		}
		return null;
	}

}

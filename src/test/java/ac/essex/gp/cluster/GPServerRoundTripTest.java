/*
 * Runs a server in a frame once for the whole class and talks to it through GPClient on localhost.
 * A start with no problem and a problem holding an unlisted class must both be answered with 500,
 * and then a full run must finish with a solution.
 */
package ac.essex.gp.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.problems.examples.maths.MathsProblem;

import java.awt.Point;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order runs both a_ tests before the b_ test, so they see a server that has no problem yet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GPServerRoundTripTest {

	static GPServerFrame frame;

	@BeforeClass
	public static void startServer() {
		// No interactive messages, so no dialog waits for a click during the tests.
		GraphicalListener.noInteractiveMessages = true;
		frame = new GPServerFrame();
	}

	@AfterClass
	public static void stopServer() {
		frame.server.stop();
		frame.dispose();
	}

	@Test
	public void a_startBeforeProblemIsAnError() {
		try {
			new GPClient("localhost").send("localhost", "/start", "");
			fail("/start without a problem was accepted");
		} catch (IOException e) {
			// the server answers 500: "Problem file not sent!"
			assertTrue(e.toString(), e.getMessage().contains("500"));
		}
	}

	/** A problem holding a type from outside the toolkit, java.lang and java.util. */
	static class ProblemWithPoint extends MathsProblem {
		/**
		 * The Point field makes the serialised problem carry a class the server refuses.
		 */
		Point origin = new Point();
	}

	@Test
	public void a_unlistedClassesInAProblemAreRefused() throws IOException {
		GPClient client = new GPClient("localhost");
		try {
			client.send("localhost", "/problem", new ProblemWithPoint());
			fail("a problem holding a java.awt.Point was read");
		} catch (IOException e) {
			assertTrue(e.toString(), e.getMessage().contains("500"));
		}
		// The refused problem leaves the server with none.
		assertEquals("No problem", client.getProblemName());
	}

	@Test(timeout = 120000)
	public void b_roundTripEndsWithSolution() {
		// One-element arrays let the anonymous listener hand its results back to the test.
		final Individual[] solution = new Individual[1];
		final String[] error = new String[1];
		GPClient client = new GPClient("localhost");
		client.setProblem(new MathsProblem());
		client.setListener(new GPClientListener() {
			public void onServerError(String message) {
				error[0] = message;
			}
			public void onStatusUpdate(int generation, double fitness, int evaluations, int timeElapsed) {
			}
			public void onFinish(Individual i) {
				solution[0] = i;
			}
		});
		client.runClient();
		assertNull(error[0]);
		assertNotNull(solution[0]);
	}

}

/*
 * Tests EvoArtProblem's interactive scoring, its rendering, its blank-image check, colour ERC
 * jitter and the coordinate nodes. The tree, rgb and c helpers build trees by filling child slots
 * directly, and ArtOutputTest reuses tree and rgb. The scoring test answers the problem's image
 * window from a second thread that keeps pressing the left image. That thread reads the shared
 * window field under the problem's lock and is stopped before the window is disposed.
 */
package ac.essex.gp.problems.art;

import static org.junit.Assert.*;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.colour.ColourERC;
import ac.essex.gp.problems.examples.art.nodes.colour.RGBNode;
import ac.essex.gp.problems.examples.art.nodes.coordinates.*;
import ac.essex.gp.tree.Constant;
import ac.essex.gp.tree.Node;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EvoArtProblemTest {

	/**
	 * Fills slots 0 to children.length - 1 in order; passing more children than the node has slots
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static Node tree(Node n, Node... children) {
		for (int i = 0; i < children.length; i++) n.child[i] = children[i];
		return n;
	}

	static Individual rgb(Node r, Node g, Node b) {
		return new Individual(tree(new RGBNode(), r, g, b));
	}

	static Node c(double v) {
		return new Constant(v, 2);
	}

	@Test(timeout = 60000)
	public void oneGenerationScoresClickedImagesAndReplacesUnusableOnes() throws Exception {
		final EvoArtProblem problem = new EvoArtProblem();
		GPParams params = new GPParams();
		problem.initialise(null, params);
		problem.customiseParameters(params);

		Vector<Individual> population = new Vector<Individual>();
		population.add(rgb(tree(new MulCoordX(), c(100)), c(0), c(0)));
		population.add(rgb(c(0), tree(new MulCoordY(), c(100)), c(0)));
		population.add(rgb(c(0), c(0), tree(new Dist(), new PositionX(), new PositionY(), c(0), c(0))));
		// Red is x times 0, so this image is uniform, and the lone colour ERC reads no coordinate;
		// both are expected to be replaced below.
		Individual blank = rgb(tree(new MulCoordX(), c(0)), c(0), c(0));
		Individual noCoordinates = new Individual(new ColourERC());
		population.add(blank);
		population.add(noCoordinates);
		// Copies the references so that identity checks can tell kept individuals from replaced
		// ones.
		Vector<Individual> before = new Vector<Individual>(population);

		// Clicks the left image until evaluation ends: presses that come while no pair is shown
		// are lost, so the next one delivers.
		final boolean[] done = new boolean[1];
		Thread clicker = new Thread(() -> {
			try {
				while (!done[0]) {
					final EvoArtProblem.ImageWindow w;
					// The window field is written by the evaluating thread, so it is read under
					// the same monitor.
					synchronized (problem) {
						w = problem.window;
					}
					// Dispatched on the event dispatch thread and awaited, so each press at (5, 5)
					// is handled before the loop sends the next.
					if (w != null) SwingUtilities.invokeAndWait(() -> w.imagePanel1.dispatchEvent(
							new MouseEvent(w.imagePanel1, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
					Thread.sleep(10);
				}
			} catch (Exception e) {
				// Thrown on the clicker thread, this ends that thread but does not by itself fail
				// the test.
				throw new RuntimeException(e);
			}
		});
		// Daemon, so a clicker that is still running cannot keep the JVM alive.
		clicker.setDaemon(true);
		clicker.start();
		try {
			assertEquals(3, problem.evaluateIndividuals(population, null, params, null));
			assertEquals(JFrame.EXIT_ON_CLOSE, problem.window.getDefaultCloseOperation());
		} finally {
			// Stops and joins the clicker before the window is disposed, so no press reaches a
			// disposed frame, even when an assertion has failed.
			done[0] = true;
			clicker.join();
			if (problem.window != null) problem.window.dispose();
		}

		// Pairs (0,1), (0,2), (1,2), the left one winning: 2, 1 and 0 wins from size + 1 = 6.
		for (int i = 0; i < 3; i++) {
			assertSame(before.get(i), population.get(i));
			// Fitness is 6 minus the wins: 4, 5 and 6, so fewer wins give a higher value.
			assertEquals(4 + i, population.get(i).getKozaFitness(), 0);
		}
		for (int i = 3; i < 5; i++) {
			assertNotSame(before.get(i), population.get(i));
			// A replacement has no wins, so it gets the full size + 1 = 6.
			assertEquals(6, population.get(i).getKozaFitness(), 0);
		}
	}

	@Test
	public void renderStretchesTheChannelsToTheFullRange() {
		// x runs -2, -1, 0, 1 over four pixels, so red is 100..103 and green and blue 100.
		BufferedImage image = new EvoArtProblem().render(4, 1, rgb(tree(new AddCoordX(), c(102)), c(100), c(100)));
		assertEquals(new Color(0, 0, 0), new Color(image.getRGB(0, 0)));
		// Red is stretched from 100..103 to 0..255, so 101 maps to 255 / 3 = 85; green and blue
		// are constant and map to 0.
		assertEquals(new Color(85, 0, 0), new Color(image.getRGB(1, 0)));
		assertEquals(new Color(255, 0, 0), new Color(image.getRGB(3, 0)));
	}

	@Test
	public void colourJitterVariesEachChannelALittle() {
		ColourERC erc = new ColourERC();
		erc.setValue(new Color(100, 150, 200).getRGB());
		erc.jitter();
		// The ERC keeps the packed RGB int as its value.
		Color jittered = new Color((int) erc.getValue());
		// Each tolerance is a tenth of the channel's starting value.
		assertEquals(100, jittered.getRed(), 10);
		assertEquals(150, jittered.getGreen(), 15);
		assertEquals(200, jittered.getBlue(), 20);
	}

	@Test
	public void imageIsBlankWhenUniformOrNearlySo() {
		EvoArtProblem problem = new EvoArtProblem();
		BufferedImage image = new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB);
		assertTrue(problem.imageIsBlank(image));
		// A difference of 9 from black still counts as blank; 10 does not.
		image.setRGB(1, 1, new Color(9, 9, 9).getRGB());
		assertTrue(problem.imageIsBlank(image));
		image.setRGB(1, 1, new Color(10, 10, 10).getRGB());
		assertFalse(problem.imageIsBlank(image));
	}

	@Test
	public void coordinateNodesAtASetPosition() {
		// CURRENT_VALUE is static and shared by every coordinate node, and it stays set after this
		// test.
		PositionX.CURRENT_VALUE = 0.5;
		PositionY.CURRENT_VALUE = -1.5;
		Node[] readers = {new PositionX(), new PositionY(), tree(new AddCoordX(), c(2)), tree(new AddCoordY(), c(2)),
				tree(new SubCoordX(), c(2)), tree(new SubCoordY(), c(2)), tree(new MulCoordX(), c(2)),
				tree(new MulCoordY(), c(2)), new SinCoordinate(), new CosCoordinate()};
		// With x = 0.5, y = -1.5 and a child of 2, the adds give 2.5 and 0.5, the subtracts -1.5
		// and -3.5, and the multiplies 1 and -3.
		double[] expected = {0.5, -1.5, 2.5, 0.5, -1.5, -3.5, 1, -3, Math.sin(0.5), Math.cos(-1.5)};
		for (int i = 0; i < readers.length; i++) {
			// A fresh stack each time, so a usesImaging flag set by one reader cannot carry into
			// the next check.
			DataStack data = new DataStack();
			assertEquals(expected[i], readers[i].execute(data), 1e-12);
			assertEquals(expected[i], data.value, 1e-12);
			assertTrue(data.usesImaging);
		}
		DataStack data = new DataStack();
		// Distance from (1, 2) to (4, 6) is sqrt(9 + 16) = 5; the children are constants only, so
		// usesImaging stays false.
		assertEquals(5, tree(new Dist(), c(1), c(2), c(4), c(6)).execute(data), 1e-12);
		assertFalse(data.usesImaging);

		for (int i = 0; i < 100; i++) {
			RandomXPoint random = new RandomXPoint();
			FixedYPoint fixed = new FixedYPoint();
			assertTrue(random.getValue() >= -2 && random.getValue() < 2);
			assertTrue(fixed.getValue() >= -2 && fixed.getValue() < 2);
			double r = random.getValue(), f = fixed.getValue();
			random.jitter();
			fixed.jitter();
			// Jitter moves a random point by at most 0.1 and leaves a fixed point unchanged.
			assertEquals(r, random.getValue(), 0.1);
			assertEquals(f, fixed.getValue(), 0);
		}
	}
}

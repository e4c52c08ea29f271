/*
 * Tests of the evolution engine: a short Fibonnacci run printed to the console, the three ways a
 * run stops (ideal fitness, stop flag, generation limit), breeding with elitism that keeps types
 * and size limits, and the folding of constant subtrees. FixedProblem gives every individual the
 * same fitness, so only the engine's own rules decide what happens.
 */
package ac.essex.gp;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.X;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.registers.Set;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.examples.maths.Fibonnacci;
import ac.essex.gp.tree.Constant;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.TreeBuilder;
import ac.essex.gp.tree.TreeBuilderTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.*;

public class EvolveTest {

	/**
	 * Gives every individual the same fitness; setting stop raises the engine's stop flag.
	 */
	static class FixedProblem extends Problem {
		double fitness;
		boolean stop;

		FixedProblem(double fitness, boolean stop) {
			this.fitness = fitness;
			this.stop = stop;
		}

		public String getName() { return "fixed"; }
		public void initialise(Evolve e, GPParams params) {
			params.registerNode(new Add());
			params.registerNode(new X());
			params.setReturnType(2);
		}
		/**
		 * Twenty individuals, so one generation makes 20 evaluations, as the tests below count.
		 */
		public void customiseParameters(GPParams params) { params.setPopulationSize(20); }
		public void evaluate(Individual ind, DataStack data, Evolve e) {
			// Fitness 0 counts as ideal and ends the run after the first generation, as the second
			// test shows.
			ind.setKozaFitness(fitness);
			if (stop) e.stopFlag = true;
		}
	}

	static class CountingListener extends ConsoleListener {
		int stops;
		public void onStopped() { super.onStopped(); stops++; }
	}

	@Test
	public void fibonnacciRunsOnTheConsole() {
		Fibonnacci p = new Fibonnacci();
		GPParams params = new GPParams();
		p.initialise(null, params);
		p.customiseParameters(params);
		params.setGenerations(3);

		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		Evolve e = new Evolve(p, new ConsoleListener(ConsoleListener.HIGH_VERBOSITY), params);
		try {
			e.run();
		} finally {
			System.setOut(out);
		}
		String printed = bytes.toString();
		assertTrue(printed, printed.startsWith("Generation 1: best fitness "));
		// 1500 evaluations after 3 generations means 500 per generation; the line must carry the
		// best individual's fitness and hits.
		assertTrue(printed.contains("Generation 3: best fitness " + e.getBestIndividual().getKozaFitness() + ", hits " + e.getBestIndividual().getHits() + ", evaluations 1500"));
		// The last thing printed is the best individual's Java code.
		assertTrue(printed.endsWith(e.getBestIndividual().toJava() + System.lineSeparator()));
		assertEquals(1500, e.getTotalEvaluations());
	}

	@Test
	public void aRunStopsOnAnIdealIndividualAndOnTheStopFlag() {
		CountingListener listener = new CountingListener();
		Evolve e = new Evolve(new FixedProblem(0, false), listener);
		e.run();
		assertEquals(1, listener.getGeneration());
		assertTrue(listener.bestIndividualWasIdeal());
		assertEquals(20, e.getTotalEvaluations());
		assertEquals(1, listener.stops);
		assertTrue(listener.finished);

		listener = new CountingListener();
		// Fitness 1 is not ideal, so only the stop flag, raised during the first evaluation, ends
		// this run after one generation.
		e = new Evolve(new FixedProblem(1, true), listener);
		e.run();
		assertEquals(1, listener.getGeneration());
		assertFalse(listener.bestIndividualWasIdeal());
		assertEquals(1, listener.stops);

		listener = new CountingListener();
		// Neither condition holds, so the run lasts the default 50 generations of 20 individuals
		// each.
		new Evolve(new FixedProblem(1, false), listener).run();
		assertEquals(50, listener.getGeneration());
		assertEquals(50 * 20, listener.getTotalIndividualsEvaluated());
	}

	private static Evolve evolve(GPParams params) {
		return new Evolve(new FixedProblem(1, false), new ConsoleListener(), params);
	}

	@Test
	public void breedingKeepsTheElitesAndTheTypesAndSizeOfEveryChild() {
		GPParams params = TreeBuilderTest.params(15);
		params.setPopulationSize(30);
		params.setEliteCount(1);
		params.setCrossoverProbability(1);
		params.setMutationProbability(1);
		params.setPointMutationProbability(1);
		params.setERCjitterProbability(1);
		params.setERCmutateProbability(1);
		Vector<Individual> population = new Vector<Individual>();
		for (int i = 0; i < 30; i++) {
			Individual ind = params.getTreeBuilder().generateIndividual(params);
			ind.setKozaFitness(10 + i);
			population.add(ind);
		}
		// Fitnesses run from 10 to 39; giving individual 17 a fitness of 1 makes it the single
		// best.
		population.elementAt(17).setKozaFitness(1);

		Evolve e = evolve(params);
		// Each round breeds from the same starting population, so the elite is always individual
		// 17.
		for (int round = 0; round < 10; round++) {
			Vector<Individual> next = e.breed(population);
			assertEquals(30, next.size());
			assertEquals(population.elementAt(17).toJava(), next.elementAt(0).toJava());
			assertEquals(1, next.elementAt(0).getKozaFitness(), 0);
			for (Individual child : next) {
				assertTrue(TreeBuilder.size(child.getTree()) <= 15);
				// checkPlace is given the root's place: type 2 with no constraint and no range.
				TreeBuilderTest.checkPlace(child.getTree(), 2, -1, -1);
			}
		}
	}

	@Test
	public void optimisationFoldsAConstantSubtreeButNotOneHoldingASet() {
		Add sum = add(erc(2), erc(3));
		Set set = new Set(0);
		set.child[0] = add(erc(4), erc(5));
		// The tree is (X + (2 + 3)) + Set(0, 4 + 5).
		Node tree = add(add(new X(), sum), set);

		Evolve e = evolve(new GPParams());
		// Debuggers are reset first, so constancy is judged only on the five runs below.
		e.resetDebuggers(tree);
		DataStack data = new DataStack();
		// X changes with each run, so the nodes above it return different values and are kept.
		for (int x = 0; x < 5; x++) {
			data.setX(x);
			tree.execute(data);
		}
		// optimise returns the root to use, which the lines below inspect.
		tree = e.optimise(tree);

		Node folded = tree.child[0].child[1];
		assertTrue(folded instanceof Constant);
		assertEquals(5.0, folded.execute(data), 0);
		assertTrue(tree.child[0].child[0] instanceof X);
		// The Set node itself is kept, as the same object, though its constant child 4 + 5 is
		// folded.
		assertSame(set, tree.child[1]);
		assertTrue(set.child[0] instanceof Constant);
	}

	private static Add add(Node a, Node b) {
		Add add = new Add();
		add.child[0] = a;
		add.child[1] = b;
		return add;
	}

	private static SmallIntERC erc(double value) {
		SmallIntERC erc = new SmallIntERC();
		erc.setValue(value);
		return erc;
	}
}

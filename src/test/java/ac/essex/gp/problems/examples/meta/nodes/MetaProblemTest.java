/*
 * Tests MetaProblem, which scores a chain of parameter nodes by the effort of five runs of an
 * inner problem under the settings the chain writes. FixedProblem gives every individual one
 * fitness, so the inner runs either succeed at once with 0 or never succeed with 1. That makes the
 * expected effort exact.
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.X;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.examples.meta.MetaProblem;

import org.junit.Test;

import static org.junit.Assert.*;

public class MetaProblemTest {

	/**
	 * Every individual of it has the given fitness.
	 */
	static class FixedProblem extends Problem {
		double fitness;

		FixedProblem(double fitness) { this.fitness = fitness; }

		public String getName() { return "fixed"; }
		/**
		 * Registering Add and X with return type 2 lets the inner runs build trees.
		 */
		public void initialise(Evolve e, GPParams params) {
			params.registerNode(new Add());
			params.registerNode(new X());
			params.setReturnType(2);
		}
		public void customiseParameters(GPParams params) { }
		public void evaluate(Individual ind, DataStack data, Evolve e) { ind.setKozaFitness(fitness); }
	}

	@Test
	public void aChainWritesTheSettingsAndIsScoredByTheEffortOfFiveRuns() {
		PopulationSize population = new PopulationSize();
		population.value = 20;
		TournamentSize tournament = new TournamentSize();
		tournament.value = 3;
		// The chain runs through child slot 0 and ends at End.
		population.child[0] = tournament;
		tournament.child[0] = new End();
		Individual chain = new Individual(population);

		DataStack data = new DataStack();
		new MetaProblem(new FixedProblem(0)).evaluate(chain, data, null);
		// The settings come back through the DataStack key "params"; generations is 10 even though
		// no node in the chain sets it.
		GPParams written = (GPParams) data.get("params");
		assertEquals(20, written.getPopulationSize());
		assertEquals(3, written.getTournamentSize());
		assertEquals(10, written.getGenerations());
		// solved in the first generation of each run: 20 evaluations each
		assertEquals(5 * 20, chain.getKozaFitness(), 0);

		new MetaProblem(new FixedProblem(1)).evaluate(chain, new DataStack(), null);
		// ten generations of 20, and 100 for not solving it, each run
		assertEquals(5 * (10 * 20 + 100), chain.getKozaFitness(), 0);
	}

	@Test
	public void jitterKeepsAProbabilityFractional() {
		CrossoverProbability crossover = new CrossoverProbability();
		crossover.value = 0.5;
		// From 0.5 the upper bound is 0.5 * 1.6 = 0.8.
		crossover.jitter();
		// scaled by 1.0 to 1.6
		assertTrue(crossover.value >= 0.5 && crossover.value < 0.8);
	}
}

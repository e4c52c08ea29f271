package ac.essex.gp.interfaces;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.problems.Problem;

/**
 * Told by Evolve of a run's progress: its start, the end of each generation and its stop.
 */
public abstract class GPActionListener {

	/**
	 * Volatile because another thread may poll it while Evolve runs as its own thread.
	 */
	public volatile boolean finished;

	protected int generation;
	protected int totalIndividualsEvaluated;
	protected Individual bestIndividual;

	/**
	 * A run begins; the counts start again.
	 */
	public void onStart(Problem problem) {
		// Everything is reset, so one listener can serve several runs in turn.
		finished = false;
		generation = 0;
		totalIndividualsEvaluated = 0;
		bestIndividual = null;
	}

	/**
	 * A generation has been evaluated. The generation is counted from 1.
	 */
	public void onGenerationEnd(int generation, Individual best, int evaluations) {
		this.generation = generation;
		this.bestIndividual = best;
		// Added up across generations, not replaced.
		totalIndividualsEvaluated += evaluations;
	}

	public void onStopped() {
		finished = true;
	}

	public int getGeneration() {
		return generation;
	}

	public int getTotalIndividualsEvaluated() {
		return totalIndividualsEvaluated;
	}

	public boolean bestIndividualWasIdeal() {
		return bestIndividual != null && bestIndividual.getKozaFitness() == 0;
	}

	public void dispose() {
	}
}

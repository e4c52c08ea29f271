package ac.essex.gp.interfaces.console;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;

/**
 * Reports a run on the console: quiet by default, a line per generation and the best program at
 * the end with HIGH_VERBOSITY.
 */
public class ConsoleListener extends GPActionListener {

	public static final int HIGH_VERBOSITY = 2;

	protected int verbosity;

	/**
	 * Verbosity defaults to 0, which prints nothing.
	 */
	public ConsoleListener() {
	}

	public ConsoleListener(int verbosity) {
		this.verbosity = verbosity;
	}

	public void onGenerationEnd(int generation, Individual best, int evaluations) {
		super.onGenerationEnd(generation, best, evaluations);
		if (verbosity >= HIGH_VERBOSITY) {
			System.out.println("Generation " + generation + ": best fitness " + best.getKozaFitness() + ", hits " + best.getHits() + ", evaluations " + totalIndividualsEvaluated);
		}
	}

	public void onStopped() {
		super.onStopped();
		// There is no best individual if the run stopped before any generation ended.
		if (verbosity >= HIGH_VERBOSITY && bestIndividual != null) {
			System.out.println(bestIndividual.toJava());
		}
	}
}

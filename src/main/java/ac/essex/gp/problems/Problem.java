package ac.essex.gp.problems;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.params.GPParams;

import java.io.Serializable;
import java.util.Vector;

/**
 * A problem registers the nodes its programs are made of and gives each program its fitness.
 */
public abstract class Problem implements Serializable {

	public abstract String getName();

	public abstract void initialise(Evolve e, GPParams params);

	public abstract void customiseParameters(GPParams params);

	public abstract void evaluate(Individual ind, DataStack data, Evolve e);

	/**
	 * Evaluates each individual with a new DataStack; returns how many were evaluated.
	 */
	public int evaluateIndividuals(Vector<Individual> population, Evolve e, GPParams params, GPActionListener listener) {
		for (int i = 0; i < population.size(); i++) {
			evaluate(population.elementAt(i), new DataStack(), e);
		}
		// Always the whole population size.
		return population.size();
	}

	/**
	 * Called before each generation is evaluated.
	 */
	public void onGenerationStart() {
	}
}

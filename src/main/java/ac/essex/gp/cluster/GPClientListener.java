package ac.essex.gp.cluster;

import ac.essex.gp.individuals.Individual;

/**
 * Called from the thread running GPClient.runClient. timeElapsed is in whole seconds, and fitness
 * is -1 before any best individual exists.
 */
public interface GPClientListener {

	/**
	 * This method is called when it is determined
	 * that there is a problem communicating to
	 * the server.
	 */
	public void onServerError(String message);

	/**
	 * Called on status updates from the remote
	 * server
	 * @param generation the generation number
	 * @param fitness the fitness (koza or raw)
	 * @param evaluations the number of evaluations on that processor
	 */
	public void onStatusUpdate(int generation, double fitness, int evaluations, int timeElapsed);

	/**
	 * Called when the GP has found a solution.
	 * and retrieved the solution
	 */
	public void onFinish(Individual solution);

}

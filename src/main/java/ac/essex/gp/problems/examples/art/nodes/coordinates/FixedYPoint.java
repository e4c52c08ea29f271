package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.Evolve;
import ac.essex.gp.nodes.ercs.BasicERC;

public class FixedYPoint extends BasicERC {

	public int getReturnType() {
		return 2;
	}

	/**
	 * Uniform in render's coordinate range [-2, 2).
	 */
	public double initialise() {
		return Evolve.getRandomNumber() * 4 - 2;
	}

	/**
	 * A fixed point keeps its value.
	 */
	public void jitter() {
	}
}

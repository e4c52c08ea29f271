package ac.essex.gp.nodes.ercs;

import ac.essex.gp.Evolve;

/**
 * A boolean constant: 1.0 (true) or 0.0 (false).
 */
public class BoolERC extends BasicERC {

	public int getReturnType() {
		return 3;
	}

	public double initialise() {
		// A half chance of each value.
		return (Evolve.getRandomNumber() < 0.5 ? 0.0 : 1.0);
	}

	/**
	 * Flips the value.
	 */
	public void jitter() {
		setValue(getValue() == 1.0 ? 0.0 : 1.0);
	}

	public String toJava() {
		return (getValue() == 1.0 ? "true" : "false");
	}
}

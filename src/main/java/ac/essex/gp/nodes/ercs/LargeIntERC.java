package ac.essex.gp.nodes.ercs;

import ac.essex.gp.Evolve;

/**
 * A whole number constant from 0 to 255, such as an RGB channel.
 */
public class LargeIntERC extends BasicERC {

	public int getReturnType() {
		return 2;
	}

	public double initialise() {
		// Truncating × 256 gives 0 to 255, each equally likely.
		return (int) (Evolve.getRandomNumber() * 256);
	}

	/**
	 * Moves the value by up to 10 % of itself either way, rounded and kept within 0..255.
	 */
	public void jitter() {
		// For example, 200 moves by at most 20. Values of 5 or less never move, since the step
		// rounds to 0.
		double value = getValue() + Math.round(getValue() * 0.1 * (Evolve.getRandomNumber() * 2 - 1));
		setValue(Math.max(0, Math.min(255, value)));
	}
}

package ac.essex.gp.nodes.ercs;

import ac.essex.gp.Evolve;

/**
 * A whole number constant from 0 to 10.
 */
public class SmallIntERC extends BasicERC {

	public int getReturnType() {
		return 2;
	}

	public double initialise() {
		// Truncating × 11 gives 0 to 10.
		return (int) (Evolve.getRandomNumber() * 11);
	}

	/**
	 * Moves the value one up or one down, turning back at 0 and 10.
	 */
	public void jitter() {
		double value = getValue() + (Evolve.getRandomNumber() < 0.5 ? -1 : 1);
		// Stepping below 0 gives 1 and stepping above 10 gives 9, so the value stays within 0..10.
		if (value < 0) value = 1;
		if (value > 10) value = 9;
		setValue(value);
	}
}

package ac.essex.gp.nodes.ercs;

import ac.essex.gp.Evolve;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

/**
 * Ephemeral random constant: a terminal whose value is drawn when it is made.
 */
public abstract class BasicERC extends Terminal {

	private double value;
	private int rangeID = -1;

	public BasicERC() {
		// Runs before the subclass's own fields are set, so initialise must not rely on them.
		value = initialise();
	}

	public abstract double initialise();

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * Draws the value uniformly in a range: 3 is 0..1, 4 is 0..255.
	 */
	public void setRange(int rangeType) {
		rangeID = rangeType;
		// For example, 0.4 gives 102 with type 4. The value is not rounded, and the top of the
		// range is never reached.
		value = Evolve.getRandomNumber() * (rangeType == 3 ? 1 : 255);
	}

	public void jitter() {
		// Moves the value by less than 0.05 either way.
		value += (Evolve.getRandomNumber() - 0.5) * 0.1;
	}

	public double execute(DataStack data) {
		data.value = value;
		return debugger.record(value);
	}

	public String toJava() {
		return String.valueOf(value);
	}

	public int getRangeID() {
		return rangeID;
	}
}

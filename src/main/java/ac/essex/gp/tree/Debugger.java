package ac.essex.gp.tree;

import java.io.Serializable;

/**
 * Records the values a node returns and whether they were all the same.
 */
public class Debugger implements Serializable {

	protected int count;
	protected double firstValue;
	protected boolean constant = true;

	public double record(double value) {
		if (count == 0) {
			firstValue = value;
		} else if (Double.compare(value, firstValue) != 0) {
			constant = false;
		}
		count++;
		return value;
	}

	public void reset() {
		count = 0;
		constant = true;
	}

	/**
	 * True when at least one value was recorded and every one was the same.
	 */
	public boolean isConstant() {
		// A node that never ran is not constant, even though the constant flag starts as true.
		return count > 0 && constant;
	}

	public double getValue() {
		return firstValue;
	}
}

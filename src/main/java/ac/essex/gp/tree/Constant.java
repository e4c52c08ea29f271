/*
 * Terminal that returns its stored value on every run, records it in its own debugger like any
 * other node, and writes it as a Java literal.
 */
package ac.essex.gp.tree;

import ac.essex.gp.problems.DataStack;

/**
 * Terminal holding the single value of a subtree that optimisation folded away.
 */
public class Constant extends Terminal {

	protected double value;
	protected int returnType;

	public Constant(double value, int returnType) {
		this.value = value;
		this.returnType = returnType;
	}

	public int getReturnType() {
		return returnType;
	}

	public double execute(DataStack data) {
		data.value = value;
		return debugger.record(value);
	}

	public String toJava() {
		// For type 3 only exactly 1.0 becomes true; every other value, NaN included, becomes
		// false.
		if (returnType == 3) return value == 1.0 ? "true" : "false";
		if (Double.isNaN(value)) return "Double.NaN";
		if (Double.isInfinite(value)) return value > 0 ? "Double.POSITIVE_INFINITY" : "Double.NEGATIVE_INFINITY";
		return String.valueOf(value);
	}
}

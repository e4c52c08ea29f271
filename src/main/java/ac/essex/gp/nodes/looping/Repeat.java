package ac.essex.gp.nodes.looping;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Runs its second child as many times as its first child says (at most 100) and returns the
 * body's last value, or 0 when it did not run at all.
 */
public class Repeat extends Node {

	public static final int MAX_ITERATIONS = 100;

	// constructor

	public Repeat() {
		super(2);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int index) {
		return 2;
	}

	public double execute(DataStack data) {
		// The count is truncated to an int; negative or NaN counts run the body no times.
		int count = Math.min((int) child[0].execute(data), MAX_ITERATIONS);
		// The result when the body never runs.
		double last = 0;
		for (int i = 0; i < count; i++) {
			last = child[1].execute(data);
		}
		data.value = last;

		return debugger.record(data.value);
	}

	public String toJava() {
		// Individual.toJava writes straight-line code that runs the body once, so the loop is
		// only exact when the body does not depend on its earlier passes.
		return "(((int) " + child[0].getName() + ") >= 1 ? " + child[1].getName() + " : 0)";
	}

	public boolean isOptimisable() {
		// Never collapsed to a constant, even when its output never varied.
		return false;
	}
}

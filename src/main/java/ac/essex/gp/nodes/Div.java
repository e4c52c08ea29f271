package ac.essex.gp.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Protected division: the first child divided by the second, or 1 when the second is 0.
 */
public class Div extends Node {

	// constructor

	public Div() {
		super(2);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int index) {
		return 2;
	}

	public double execute(DataStack data) {
		// Both children always run, child 0 first; a zero divisor gives 1 instead of Infinity or NaN.
		double a = child[0].execute(data);
		double b = child[1].execute(data);
		data.value = (b == 0 ? 1 : a / b);

		return debugger.record(data.value);
	}

	public String toJava() {
		// The generated code makes the same zero test as execute, so it gives the same results.
		return "(" + child[1].getName() + " == 0 ? 1 : " + child[0].getName() + " / " + child[1].getName() + ")";
	}

	public String getShortName() {
		return "/";
	}
}

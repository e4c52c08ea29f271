package ac.essex.gp.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Subtracts the second child from the first.
 */
public class Sub extends Node {

	// constructor

	public Sub() {
		super(2);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int index) {
		return 2;
	}

	public double execute(DataStack data) {
		// Both children always run, child 0 first.
		data.value = child[0].execute(data) - child[1].execute(data);

		// Recorded for Evolve.optimise. The order of the children matters here, unlike in Add.
		return debugger.record(data.value);
	}

	public String toJava() {
		return "(" + child[0].getName() + " - " + child[1].getName() + ")";
	}

	public String getShortName() {
		return "-";
	}
}

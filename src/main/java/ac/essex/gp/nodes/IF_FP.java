package ac.essex.gp.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * If-then-else on numbers: the second child's value when the first (boolean) child is true,
 * else the third child's.
 */
public class IF_FP extends Node {

	// constructor

	public IF_FP() {
		super(3);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int index) {
		// Child 0 is the type 3 (boolean) condition; both branches are numbers.
		return (index == 0 ? 3 : 2);
	}

	public double execute(DataStack data) {
		// Only exactly 1.0 counts as true; only the branch chosen runs.
		data.value = (child[0].execute(data) == 1.0 ? child[1].execute(data) : child[2].execute(data));

		return debugger.record(data.value);
	}

	public String toJava() {
		// This matches execute when the condition is 1.0 or 0.0, as a BoolERC is.
		return "(" + child[0].getName() + " ? " + child[1].getName() + " : " + child[2].getName() + ")";
	}

	public String getShortName() {
		return "IF";
	}
}

/*
 * Node applying Math.signum to one numeric child, giving -1.0, 0.0 or 1.0, with NaN passed through
 * unchanged. It returns through its debugger and writes a Math.signum call.
 */
package ac.essex.gp.nodes.math;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Math.signum of its one child.
 */
public class Signum extends Node {

	// constructor

	public Signum() {
		super(1);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int index) {
		return 2;
	}

	public double execute(DataStack data) {
		data.value = Math.signum(child[0].execute(data));

		return debugger.record(data.value);
	}

	public String toJava() {
		return "Math.signum(" + child[0].getName() + ")";
	}
}

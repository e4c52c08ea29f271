/*
 * Node applying Math.ulp to one numeric child, giving the gap to the next double in magnitude. For
 * example, the ulp of 1.0 is 2^-52. It writes a Math.ulp call.
 */
package ac.essex.gp.nodes.math;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Math.ulp of its one child.
 */
public class Ulp extends Node {

	// constructor

	public Ulp() {
		super(1);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int index) {
		return 2;
	}

	public double execute(DataStack data) {
		data.value = Math.ulp(child[0].execute(data));

		return debugger.record(data.value);
	}

	public String toJava() {
		return "Math.ulp(" + child[0].getName() + ")";
	}
}

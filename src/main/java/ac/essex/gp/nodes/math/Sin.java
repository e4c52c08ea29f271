/*
 * Node applying Math.sin to one numeric child, so its result always lies in -1..1 for finite
 * input. It returns that result through its debugger and writes a Math.sin call.
 */
package ac.essex.gp.nodes.math;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Math.sin of its one child.
 */
public class Sin extends Node {

	// constructor

	public Sin() {
		super(1);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int index) {
		return 2;
	}

	public double execute(DataStack data) {
		data.value = Math.sin(child[0].execute(data));

		return debugger.record(data.value);
	}

	public String toJava() {
		return "Math.sin(" + child[0].getName() + ")";
	}
}

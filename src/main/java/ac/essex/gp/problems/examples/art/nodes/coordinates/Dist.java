/*
 * Node of four type-2 children that computes a distance from their values; unlike the neighbouring
 * coordinate nodes it does not set the imaging flag itself.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class Dist extends Node {

	public Dist() {
		super(4);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int t) {
		return 2;
	}

	/**
	 * Euclidean distance from (child 0, child 1) to (child 2, child 3).
	 */
	public double execute(DataStack data) {
		// Children run in the order 0, 2, 1, 3; e.g. (0, 0) to (3, 4) gives sqrt(9 + 16) = 5.
		double distX = child[0].execute(data) - child[2].execute(data);
		double distY = child[1].execute(data) - child[3].execute(data);
		data.value = Math.sqrt(distX * distX + distY * distY);
		return debugger.record(data.value);
	}

	public String toJava() {
		return "dist(" + child[0].getName() + ", " + child[1].getName() + ", " + child[2].getName() + ", " + child[3].getName() + ")";
	}

	public String getShortName() {
		return "dist";
	}
}

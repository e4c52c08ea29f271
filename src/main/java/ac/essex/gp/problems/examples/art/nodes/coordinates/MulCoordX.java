/*
 * Node with one type-2 child that returns the shared x coordinate, PositionX.CURRENT_VALUE, times
 * the child's value, e.g. x -2 and child 0.5 give -1, and marks the data as using imaging.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class MulCoordX extends Node {

	public MulCoordX() {
		super(1);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int t) {
		return 2;
	}

	public double execute(DataStack data) {
		data.usesImaging = true;
		data.value = PositionX.CURRENT_VALUE * child[0].execute(data);
		return debugger.record(data.value);
	}

	public String toJava() {
		return "x * " + child[0].getName();
	}

	public String getShortName() {
		return "x*";
	}
}

/*
 * Node with one type-2 child that returns the shared y coordinate, PositionY.CURRENT_VALUE, minus
 * the child's value, in that order, e.g. y 1 and child 3 give -2, and marks the data as using
 * imaging.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class SubCoordY extends Node {

	public SubCoordY() {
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
		data.value = PositionY.CURRENT_VALUE - child[0].execute(data);
		return debugger.record(data.value);
	}

	public String toJava() {
		return "y - " + child[0].getName();
	}

	public String getShortName() {
		return "y-";
	}
}

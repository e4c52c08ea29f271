/*
 * Two-child node that returns the distance from the current pixel to a point whose x comes from
 * child 0 and whose y comes from child 1, evaluated in that order.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Node;

public class DistFromCoordinate extends Node {
	
	public DistFromCoordinate() {
		super(2);
	}
	
	public int getReturnType() {
		return 2;
	}
	
	public int getChildType(int t) {
		return 2;
	}
	
	public double execute(DataStack data) {
		double distX = PositionX.CURRENT_VALUE - child[0].execute(data);
		double distY = PositionY.CURRENT_VALUE - child[1].execute(data);
		// At (10, 10) with children 4 and 2, the offsets are 6 and 8, which gives 10.
		data.value = Math.sqrt(distX * distX + distY * distY);
		return debugger.record(data.value);
	}
	
	public String toJava() {
		return "dist(x, y, " + child[0].getName() + ", " + child[1].getName() + ")";
	}
	
	public String getShortName() {
		return "dist";
	}
}

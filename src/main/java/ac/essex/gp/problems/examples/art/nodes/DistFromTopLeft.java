/*
 * Terminal that returns the current pixel's distance from the origin (0, 0), using the static
 * PositionX and PositionY values directly as the offsets.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Terminal;

public class DistFromTopLeft extends Terminal {

	public int getReturnType() {
		return 2;
	}
	public double execute(DataStack data) {
		double distX = PositionX.CURRENT_VALUE;
		double distY = PositionY.CURRENT_VALUE;
		// At (30, 40) this gives 50, and the result is also left in data.value.
		data.value = Math.sqrt(distX * distX + distY * distY);
		return debugger.record(data.value);
	}
	public String toJava() {
		return "dist(x, y, 0, 0)";
	}
	public int getDefaultRangeType() {
		return 4;
	}
	public String getShortName() {
		return "distToCentre";
	}
}

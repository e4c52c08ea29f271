/*
 * Terminal that returns the current pixel's distance from (50, 50), the middle of the 0-100 grid,
 * using the static PositionX and PositionY values.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Terminal;

public class DistFromCentre extends Terminal {

	public int getReturnType() {
		return 2;
	}
	public double execute(DataStack data) {
		double distX = PositionX.CURRENT_VALUE - 50;
		double distY = PositionY.CURRENT_VALUE - 50;
		// At (80, 90) the offsets are 30 and 40, which gives 50.
		data.value = Math.sqrt(distX * distX + distY * distY);
		return debugger.record(data.value);
	}
	public String toJava() {
		return "dist(x, y, 50, 50)";
	}
	public int getDefaultRangeType() {
		return 4;
	}
	public String getShortName() {
		return "distToCentre";
	}
}

/*
 * Terminal that returns the current pixel's distance from (100, 100), the far corner of the 0-100
 * grid, using the static PositionX and PositionY values.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionX;
import ac.essex.gp.problems.examples.art.nodes.coordinates.PositionY;
import ac.essex.gp.tree.Terminal;

public class DistFromBottomRight extends Terminal {

	public int getReturnType() {
		return 2;
	}
	public double execute(DataStack data) {
		double distX = PositionX.CURRENT_VALUE - 100;
		double distY = PositionY.CURRENT_VALUE - 100;
		// At (40, 20) the offsets are -60 and -80, which gives 100.
		data.value = Math.sqrt(distX * distX + distY * distY);
		return debugger.record(data.value);
	}
	public String toJava() {
		return "dist(x, y, 100, 100)";
	}
	public int getDefaultRangeType() {
		return 4;
	}
	public String getShortName() {
		return "distToCentre";
	}
}

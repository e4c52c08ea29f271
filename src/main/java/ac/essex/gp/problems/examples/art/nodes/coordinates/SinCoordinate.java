/*
 * Terminal of type 2 returning the sine of the shared x coordinate, PositionX.CURRENT_VALUE, e.g.
 * 0 for x = 0; it marks the data as using imaging.
 */
package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class SinCoordinate extends Terminal {

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack data) {
		data.usesImaging = true;
		data.value = Math.sin(PositionX.CURRENT_VALUE);
		return debugger.record(data.value);
	}

	public String toJava() {
		return "Math.sin(x)";
	}
}

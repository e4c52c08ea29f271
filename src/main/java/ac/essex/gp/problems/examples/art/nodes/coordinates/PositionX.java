package ac.essex.gp.problems.examples.art.nodes.coordinates;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class PositionX extends Terminal {

	/**
	 * The current x coordinate, set by render before each pixel is evaluated.
	 */
	public static double CURRENT_VALUE;

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack data) {
		data.usesImaging = true;
		data.value = CURRENT_VALUE;
		return debugger.record(data.value);
	}

	public String toJava() {
		return "x";
	}
}

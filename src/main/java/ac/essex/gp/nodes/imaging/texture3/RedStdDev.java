/*
 * Terminal returning the standard deviation from get3x3Stats at the current pixel for channel 1,
 * with a matching Java expression for export.
 */
package ac.essex.gp.nodes.imaging.texture3;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class RedStdDev extends Terminal {

	// constructor

	public RedStdDev() {
		// default constructor
	}

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack data) {
		data.usesImaging = true;
		// The channel here is the literal 1, while toJava writes ColourChannels.RED, so any change
		// to the channel must be made in both places to keep exported code in step.
		data.value = data.getImage().get3x3Stats(data.x, data.y, 1)
				.getStandardDeviation();
		// debugging
		return debugger.record(data.value);
	}

	public String toJava() {
		return "image.get3x3Stats(x, y, ColourChannels.RED).getStandardDeviation()";
	}

	public int getDefaultRangeType() {
		return 4;
	}

	public String getShortName() {
		return "3x3RedStdDev";
	}
}

/*
 * Terminal returning the mean from get3x3Stats at the current pixel for channel 1, with a matching
 * Java expression for export.
 */
package ac.essex.gp.nodes.imaging.texture3;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class RedMean extends Terminal {

	// constructor

	public RedMean() {
		// default constructor
	}

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack data) {
		data.usesImaging = true;
		// The channel here is the literal 1, while toJava writes ColourChannels.RED, so any change
		// to the channel must be made in both places.
		data.value = data.getImage().get3x3Stats(data.x, data.y, 1).getMean();
		// debugging
		return debugger.record(data.value);
	}

	public String toJava() {
		return "image.get3x3Stats(x, y, ColourChannels.RED).getMean()";
	}

	public int getDefaultRangeType() {
		return 4;
	}

	public String getShortName() {
		return "3x3Red";
	}
}

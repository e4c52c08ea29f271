/*
 * Terminal returning the mean from get3x3Stats at the current pixel for channel 3, with a matching
 * Java expression for export.
 */
package ac.essex.gp.nodes.imaging.texture3;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class BlueMean extends Terminal {

	// constructor

	public BlueMean() {
		// default constructor
	}

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack data) {
		data.usesImaging = true;
		// This reads data.x and data.y directly, while toJava names the channel as
		// ColourChannels.BLUE instead of the literal 3, so a change to one side must be mirrored
		// in the other.
		data.value = data.getImage().get3x3Stats(data.x, data.y, 3).getMean();
		// debugging
		return debugger.record(data.value);
	}

	public String toJava() {
		return "image.get3x3Stats(x, y, ColourChannels.BLUE).getMean()";
	}

	public int getDefaultRangeType() {
		return 4;
	}

	public String getShortName() {
		return "3x3Blue";
	}
}

/*
 * Terminal that reads the current pixel position and image from the DataStack and returns the
 * standard deviation of the statistics gathered by the image's VLine2 object there. toJava emits
 * the same call chain as source text.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class VLine2StdDev extends Terminal {

	// constructor

	public VLine2StdDev() {
		// default constructor
	}

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack data) {

		// Sets this flag before any pixel access so the evaluation is recorded as image-dependent.
		data.usesImaging = true;

		PixelLoader image = data.getImage();
		int x = data.getX();
		int y = data.getY();

		// The result is stored in data.value and also returned through the debugger.
		data.value = image.getVLine2().getStatistics(image, x, y).getStandardDeviation();

		// debugging
		return debugger.record(data.value);
	}

	public String toJava() {
		return "image.getVLine2().getStatistics(image, x, y).getStandardDeviation()";
	}

	public int getDefaultRangeType() {
		return 4;
	}

	public String getShortName() {
		return "VLine2SD";
	}
}

/*
 * Terminal giving the saturation mean of the whole current image; unlike the position-based
 * terminals it reads no coordinates and leaves data.usesImaging as it was.
 */
package ac.essex.gp.nodes.imaging.image;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class ImageSaturationMean extends Terminal {

	public int getReturnType() {
		return 2;
	}

	@Override
	public double execute(DataStack data) {
		data.value = data.getImage().getSatMean();
		return debugger.record( data.value );
	}

	public String toJava() {
		return "image.getSatMean()";
	}

	public int getDefaultRangeType() {
		return 4;
	}

	@Override
	public String getShortName() {
		return "Sat-Mean";
	}
}

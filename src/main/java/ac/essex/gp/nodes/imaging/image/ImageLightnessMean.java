/*
 * Terminal giving the lightness mean of the DataStack's current image, with no dependence on x or
 * y; the value lands in data.value and is returned via debugger.record.
 */
package ac.essex.gp.nodes.imaging.image;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class ImageLightnessMean extends Terminal {

	public int getReturnType() {
		return 2;
	}

	@Override
	public double execute(DataStack data) {
		data.value = data.getImage().getLightnessMean();
		return debugger.record( data.value );
	}

	public String toJava() {
		return "image.getLightnessMean()";
	}

	public int getDefaultRangeType() {
		return 4;
	}

	@Override
	public String getShortName() {
		return "Light-Mean";
	}
}

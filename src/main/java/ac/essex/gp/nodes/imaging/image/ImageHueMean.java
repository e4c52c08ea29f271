/*
 * Terminal that supplies a whole-image value, the hue mean of the DataStack's current image; it
 * reads no pixel position, and execute both stores the value in data.value and returns it through
 * debugger.record.
 */
package ac.essex.gp.nodes.imaging.image;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class ImageHueMean extends Terminal {

	public int getReturnType() {
		return 2;
	}

	@Override
	public double execute(DataStack data) {
		data.value = data.getImage().getHueMean();
		return debugger.record( data.value );
	}

	public String toJava() {
		return "image.getHueMean()";
	}

	public int getDefaultRangeType() {
		return 4;
	}

	@Override
	public String getShortName() {
		return "Hue-Mean";
	}
}

/*
 * Terminal that samples the horizontal Sobel response of the current image at the stack's x and y,
 * writing it to data.value and returning it through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class HorizontalSobel extends Terminal {

	public int getReturnType() {
		return 2;
	}

	@Override
	public double execute(DataStack data) {
		// Marks the stack as depending on imaging before the per-pixel lookup is made.
		data.usesImaging = true;
		data.value = data.getImage().getHorizontalSobel(data.x, data.y);  
		return debugger.record( data.value );
	}

	public String toJava() {
		return "image.getHorizontalSobel(x, y)";
	}

	public int getDefaultRangeType() {
		return -1;
	}

	@Override
	public String getShortName() {
		return "H-Sobel";
	}
}

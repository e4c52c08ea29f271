/*
 * Terminal returning the 3x3 range at the current pixel of the stack's image; the value is kept in
 * data.value and also returned through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class Range extends Terminal {

	public int getReturnType() {
		return 2;
	}

	@Override
	public double execute(DataStack data) {
		// Records that this evaluation depends on image data before sampling the neighbourhood.
		data.usesImaging = true;
		data.value = data.getImage().get3x3Range(data.x, data.y);  
		return debugger.record( data.value );
	}

	public String toJava() {
		return "image.get3x3Range(x, y)";
	}

	public int getDefaultRangeType() {
		return 4;
	}

	@Override
	public String getShortName() {
		return "3x3Range";
	}

}

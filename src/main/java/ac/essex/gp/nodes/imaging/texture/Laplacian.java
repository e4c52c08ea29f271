/*
 * Terminal that reads the Laplacian of the current image at the DataStack's x and y position,
 * storing it in data.value and returning the debugger-recorded value.
 */
package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class Laplacian extends Terminal {

	public int getReturnType() {
		return 2;
	}

	@Override
	public double execute(DataStack data) {
		// Set before the lookup so the stack records that this evaluation touched the image.
		data.usesImaging = true;
		data.value = data.getImage().getLaplacian(data.x, data.y);  
		return debugger.record( data.value );
	}

	public String toJava() {
		return "image.getLaplacian(x, y)";
	}

	public int getDefaultRangeType() {
		return -1;
	}

	@Override
	public String getShortName() {
		return "Laplacian";
	}
}

/*
 * Terminal reading the vertical Sobel response of the current image at the stack's x and y; the
 * result is saved to data.value and handed back through debugger.record.
 */
package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class VerticalSobel extends Terminal {

	public int getReturnType() {
		return 2;
	}

	@Override
	public double execute(DataStack data) {
		// Marks the evaluation as image-dependent before the per-pixel lookup.
		data.usesImaging = true;
		data.value = data.getImage().getVerticalSobel(data.x, data.y);  
		return debugger.record( data.value );
	}

	/**
	 * The emitted call uses the names x and y, so generated code needs variables with those names.
	 */
	public String toJava() {
		return "image.getVerticalSobel(x, y)";
	}

	public int getDefaultRangeType() {
		return -1;
    }

    @Override
    public String getShortName() {
        return "VSobel";
    }

}

/*
 * Terminal that counts edges on the image's VLine1 at the current pixel: execute flags imaging
 * use, reads x and y through the stack's getters, and asks the line object for the count.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class VLine1Edges extends Terminal {

    public int getReturnType() {
        return 2;
    }

    @Override
    public double execute(DataStack data) {

        data.usesImaging = true;

        PixelLoader image = data.getImage();

        int x = data.getX();
        int y = data.getY();

        // The image that supplies VLine1 is also the image the count is taken over.
        data.value = image.getVLine1().getEdgeCount(image, x, y);
        return debugger.record(data.value);
    }

    public String toJava() {
        // The emitted text matches execute and expects variables named image, x and y.
        return "image.getVLine1().getEdgeCount(image, x, y)";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    @Override
    public String getShortName() {
        return "VLine1Edges";
    }
}

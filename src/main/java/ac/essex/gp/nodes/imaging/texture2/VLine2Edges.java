/*
 * Terminal that counts edges on the image's VLine2 at the current pixel: execute flags imaging
 * use, reads x and y through getters, and asks the line object for its edge count.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class VLine2Edges extends Terminal {

    public int getReturnType() {
        return 2;
    }

    @Override
    public double execute(DataStack data) {

        data.usesImaging = true;

        PixelLoader image = data.getImage();

        int x = data.getX();
        int y = data.getY();

        // The same image is both the source of VLine2 and the argument it is evaluated on.
        data.value = image.getVLine2().getEdgeCount(image, x, y);
        return debugger.record(data.value);
    }

    public String toJava() {
        // Mirrors execute, so generated code needs variables named image, x and y.
        return "image.getVLine2().getEdgeCount(image, x, y)";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    @Override
    public String getShortName() {
        return "VLine2Edges";
    }
}

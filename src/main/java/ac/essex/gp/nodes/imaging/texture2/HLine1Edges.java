/*
 * Terminal that counts edges on the image's HLine1 at the current pixel: execute flags imaging
 * use, reads x and y through the stack's getters, and asks the line object for its edge count.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class HLine1Edges extends Terminal {

    public int getReturnType() {
        return 2;
    }

    @Override
    public double execute(DataStack data) {

        data.usesImaging = true;

        PixelLoader image = data.getImage();

        int x = data.getX();
        int y = data.getY();

        // The same image is both the source of the line object and the argument it is evaluated
        // on.
        data.value = image.getHLine1().getEdgeCount(image, x, y);
        return debugger.record(data.value);
    }

    public String toJava() {
        // Mirrors execute, so generated code needs variables named image, x and y.
        return "image.getHLine1().getEdgeCount(image, x, y)";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    @Override
    public String getShortName() {
        return "HLine1Edges";
    }
}

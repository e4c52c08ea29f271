/*
 * Terminal returning the standard deviation of the statistics the image's Perimeter1 gathers
 * around the current pixel; execute flags imaging use, reads the position, then records and
 * returns it.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class Perimeter1StdDev extends Terminal {

    public int getReturnType() {
        return 2;
    }

    @Override
    public double execute(DataStack data) {

        data.usesImaging = true;

        PixelLoader image = data.getImage();

        int x = data.getX();
        int y = data.getY();

        // Perimeter1 comes from the image and is evaluated on that same image at x and y.
        data.value = image.getPerimeter1().getStatistics(image, x, y).getStandardDeviation();
        return debugger.record(data.value);
    }

    public String toJava() {
        // Reproduces execute as text over variables named image, x and y.
        return "image.getPerimeter1().getStatistics(image, x, y).getStandardDeviation()";
    }

    public int getDefaultRangeType() {
        return 4;
    }
}

/*
 * Terminal returning the largest value in the statistics the image's Perimeter1 gathers around the
 * current pixel; execute flags imaging use, reads x and y, then records and returns the maximum.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class Perimeter1Max extends Terminal {

    public int getReturnType() {
        return 2;
    }

    @Override
    public double execute(DataStack data) {

        data.usesImaging = true;

        PixelLoader image = data.getImage();

        int x = data.getX();
        int y = data.getY();

        // The image supplies the perimeter object and is also passed in as the data it samples.
        data.value = image.getPerimeter1().getStatistics(image, x, y).getMax();
        return debugger.record(data.value);
    }

    public String toJava() {
        // Matches execute and expects variables named image, x and y.
        return "image.getPerimeter1().getStatistics(image, x, y).getMax()";
    }

    public int getDefaultRangeType() {
        return 4;
    }
}

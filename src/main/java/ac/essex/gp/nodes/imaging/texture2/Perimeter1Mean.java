/*
 * Terminal returning the mean of the statistics the image's Perimeter1 gathers around the current
 * pixel; execute flags imaging use, reads x and y, then records and returns the mean.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class Perimeter1Mean extends Terminal {

    public int getReturnType() {
        return 2;
    }

    @Override
    public double execute(DataStack data) {

        data.usesImaging = true;

        PixelLoader image = data.getImage();

        int x = data.getX();
        int y = data.getY();

        // The image supplies Perimeter1 and is also the image passed in for measurement.
        data.value = image.getPerimeter1().getStatistics(image, x, y).getMean();
        return debugger.record(data.value);
    }

    public String toJava() {
        // Same chain as execute, written over variables named image, x and y.
        return "image.getPerimeter1().getStatistics(image, x, y).getMean()";
    }

    public int getDefaultRangeType() {
        return 4;
    }
}

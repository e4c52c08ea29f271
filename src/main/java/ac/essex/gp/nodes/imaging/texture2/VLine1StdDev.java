/*
 * Terminal giving the standard deviation of the VLine1 statistics gathered at the stack's current
 * pixel, stored in data.value and returned through debugger.record after imaging use is flagged.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class VLine1StdDev extends Terminal {

    public int getReturnType() {
        return 2;
    }

    @Override
    public double execute(DataStack data) {

        data.usesImaging = true;

        PixelLoader image = data.getImage();

        int x = data.getX();
        int y = data.getY();

        // The image provides VLine1 and is also handed to it as the data to measure.
        data.value = image.getVLine1().getStatistics(image, x, y).getStandardDeviation();
        return debugger.record(data.value);
    }

    public String toJava() {
        // Repeats the execute chain as text over variables named image, x and y.
        return "image.getVLine1().getStatistics(image, x, y).getStandardDeviation()";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    @Override
    public String getShortName() {
        return "VLine1SD";
    }
}

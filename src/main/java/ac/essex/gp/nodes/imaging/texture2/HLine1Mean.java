/*
 * Terminal taking the mean of the statistics that the image's HLine1 gathers at the current pixel;
 * execute flags imaging use, reads the position through getters, then records and returns the
 * mean.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class HLine1Mean extends Terminal {

    public int getReturnType() {
        return 2;
    }

    @Override
    public double execute(DataStack data) {

        data.usesImaging = true;

        PixelLoader image = data.getImage();

        int x = data.getX();
        int y = data.getY();

        // Statistics are built for this one position and only their mean is kept; the image is
        // passed back to the line object it supplied.
        data.value = image.getHLine1().getStatistics(image, x, y).getMean();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "image.getHLine1().getMean(image, x, y)";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    @Override
    public String getShortName() {
        return "HLine1Mean";
    }
}

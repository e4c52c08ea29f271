/*
 * Terminal taking the mean of the statistics the image's HLine2 gathers at the current pixel;
 * execute flags imaging use, reads the position, then records and returns that mean.
 */
package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public class HLine2Mean extends Terminal {

    public int getReturnType() {
        return 2;
    }

    @Override
    public double execute(DataStack data) {

        data.usesImaging = true;

        PixelLoader image = data.getImage();

        int x = data.getX();
        int y = data.getY();

        // A statistics object is built for this single position and only its mean is kept; the
        // image is passed back to the line object it supplied.
        data.value = image.getHLine2().getStatistics(image, x, y).getMean();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "image.getHLine2().getMean(image, x, y)";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    @Override
    public String getShortName() {
        return "HLine2Mean";
    }
}

package ac.essex.gp.nodes.imaging.haar;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;
import ac.essex.ooechs.imaging.commons.HaarRegions;

/**
 * Class to model a haar feature, passed in is the 4 values of the
 * feature, which are values between 0-1, representing the proportion of the
 * base width of the possible image
 * 
 * These values get converted when the node is executed, into real pixel values
 * using the haar regions in the data stack. they are executed
 * in the following order: x,y of feature's position, then width and height.
 * These values are stored as actual pixels so can be java dumped
 */
public class OneRectFeature extends Node {

    private int x;
    private int y;
    private int width;
    private int height;

    public OneRectFeature() {
        super(4);
    }

    public int getChildType(int index) {
        return 10;
    }

    public int getReturnType() {
        return 2;

    }

    public double execute(DataStack data) {

        HaarRegions image = data.getHaar();

        // get the percentage values
        double xp = child[0].execute(data);
        double yp = child[1].execute(data);
        double wp = child[2].execute(data);
        double hp = child[3].execute(data);

        // trim down
        if (xp + wp > 1) {
            wp = 1 - xp;
        }
        if (yp + hp > 1) {
            hp = 1 - yp;
        }

        // convert xp,yp,wp,hp into pixels
        x = (int) (image.getWindowBlocksX() * xp);
        y = (int) (image.getWindowBlocksY() * yp);
        width = (int) (image.getWindowBlocksX() * wp);
        height = (int) (image.getWindowBlocksY() * hp);

        // The stored pixel values are reused by toJava, so toJava is only meaningful after this
        // node has executed.
        data.value = data.getHaar().getOneRectangleFeature(x, y, width, height);

        return debugger.record(data.value);

    }

    public String toJava() {
        return "image.getOneRectangleFeature(" + x + ", " + y + ", " + width + ", " + height + ")";
    }

}

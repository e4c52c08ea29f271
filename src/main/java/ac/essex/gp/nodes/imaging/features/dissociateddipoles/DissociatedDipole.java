package ac.essex.gp.nodes.imaging.features.dissociateddipoles;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Rectangle placed relative to the current pixel. The four children are
 * values between 0-1 that give the two opposite corners (dx1, dy1) and
 * (dx2, dy2) as proportions of the area spanning left/right and top/bottom
 * of the pixel.
 * 
 * When executed the node returns the mean of that rectangle, taken from the
 * integral image of the image in the data stack. The offsets are stored as
 * actual pixels so can be java dumped
 */
public class DissociatedDipole extends Node {

    /**
     * These statics are shared by every instance, so changing them alters the reach of every
     * dipole node at once.
     */
    public static int left, right, top, bottom;
    static {
        left = 10;
        right = 10;
        top = 10;
        bottom = 10;
    }
    /**
     * These fields hold the offsets from the last execute call, so toJava only reflects a node
     * that has already run.
     */
    private int dx;
    private int dy;
    private int width;
    private int height;
    // first corner, relative to the current pixel
    private int dx1;
    // second corner, relative to the current pixel
    private int dx2;
    private int dy1;
    private int dy2;

    public DissociatedDipole() {
        super(4);
    }

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {

        try {
            // The span is one less than left plus right so that a child value of 1 still lands
            // inside the reach. With 10 and 10 this gives 19, and 19 minus 10 is an offset of 9.
            int totalWidth = (left + right - 1);
            int totalHeight = (top + bottom - 1);

            // The cast truncates toward zero. A child value of 0.5 gives (int) 9.5 = 9, and 9
            // minus 10 is an offset of -1.
            dx1 = (int) (totalWidth * child[0].execute(data)) - left;
            dy1 = (int) (totalHeight * child[1].execute(data)) - top;
            dx2 = (int) (totalWidth * child[2].execute(data)) - left;
            dy2 = (int) (totalHeight * child[3].execute(data)) - top;

            // The corners may come in either order, so the size is taken as an absolute value and
            // the top-left corner is the smaller of each pair.
            width = Math.abs(dx2 - dx1);
            height = Math.abs(dy2 - dy1);

            dx = Math.min(dx1, dx2);
            dy = Math.min(dy1, dy2);

            data.value = data
                    .getImage()
                    .getIntegralImage()
                    .getMean(data.getX() + dx, data.getY() + dy, data.getX() + dx + width, data.getY() + dy + height);

            return debugger.record(data.value);
        } catch (ArrayIndexOutOfBoundsException e) {
            // The offsets are printed before the exception is rethrown, so the failing rectangle
            // can be traced and the caller still sees the error.
            System.out.println("TotalWidth: " + (left + right - 1));
            System.out.println("TotalHeight: " + (top + bottom - 1));
            System.out.println("X: " + data.getX());
            System.out.println("Y: " + data.getY());
            System.out.println("DX: " + dx);
            System.out.println("DY: " + dy);
            System.out.println("DX1: " + dx1);
            System.out.println("DY1: " + dy1);
            System.out.println("DX2: " + dx2);
            System.out.println("DY2: " + dy2);
            System.out.println("Width: " + width);
            System.out.println("Height: " + height);
            System.out.println("DX+WIDTH: " + (dx + width));
            System.out.println("DY+HEIGHT: " + (dy + height));
            System.out.println("X+DX+WIDTH: " + (data.getX() + dx + width));
            System.out.println("Y+DY+HEIGHT: " + (data.getY() + dy + height));
            throw e;
        }

    }

    public String toJava() {
        // The generated code uses the stored offsets and relies on variables x, y and data being
        // in scope.
        return "data.getImage().getIntegralImage().getMean(x + " + dx + ", y + " + dy + ", x + " + (dx + width) + ", y + " + (dy + height) + ")";
    }

    public int getChildType(int position) {
        return 10;
    }
}

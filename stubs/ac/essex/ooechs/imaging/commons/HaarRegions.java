// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons;

/**
 * Haar-like features over an image, one block per pixel, the window being the whole image.
 * Positions and sizes are in blocks; each rectangle is clipped to the window.
 */
public class HaarRegions {

	protected IntegralImage integral;
	protected int width, height;

	public HaarRegions(PixelLoader image) {
		integral = image.getIntegralImage();
		width = image.getWidth();
		height = image.getHeight();
	}

	public int getWindowBlocksX() {
		return width;
	}

	public int getWindowBlocksY() {
		return height;
	}

	/**
	 * The grey sum of the rectangle.
	 */
	public double getOneRectangleFeature(int x, int y, int w, int h) {
		return sum(x, y, w, h);
	}

	/**
	 * The rectangle less the one of the same size to its right (1) or below it (2).
	 * Shape 1 is the only shape.
	 */
	public double getTwoRectangleFeature(int x, int y, int w, int h, int direction, int shape) {
		if (direction == 1) return sum(x, y, w, h) - sum(x + w, y, w, h);
		return sum(x, y, w, h) - sum(x, y + h, w, h);
	}

	/**
	 * Three rectangles of the same size in a row (1) or column (2): the outer two less the middle one.
	 */
	public double getThreeRectangleFeature(int x, int y, int w, int h, int direction) {
		if (direction == 1) return sum(x, y, w, h) + sum(x + 2 * w, y, w, h) - sum(x + w, y, w, h);
		return sum(x, y, w, h) + sum(x, y + 2 * h, w, h) - sum(x, y + h, w, h);
	}

	/**
	 * A 2x2 grid of rectangles of the same size: top left and bottom right less the other two.
	 * Shape 1 is the only shape.
	 */
	public double getFourRectangleFeature(int x, int y, int w, int h, int shape) {
		return sum(x, y, w, h) + sum(x + w, y + h, w, h) - sum(x + w, y, w, h) - sum(x, y + h, w, h);
	}

	protected double sum(int x, int y, int w, int h) {
		int x1 = Math.max(0, x), y1 = Math.max(0, y);
		int x2 = Math.min(width, x + w) - 1, y2 = Math.min(height, y + h) - 1;
		if (x2 < x1 || y2 < y1) return 0;
		return integral.getSum(x1, y1, x2, y2);
	}
}

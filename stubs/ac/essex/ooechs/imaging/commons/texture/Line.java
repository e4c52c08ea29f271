// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons.texture;

import ac.essex.ooechs.imaging.commons.PixelLoader;

/**
 * A horizontal or vertical line of pixels centred on the pixel, in order along the line.
 */
public class Line extends Shape {

	/**
	 * Neighbouring pixels whose grey values differ by more than this make an edge.
	 */
	protected static final double EDGE_THRESHOLD = 20;

	public Line(boolean horizontal, int length) {
		for (int i = -length / 2; i <= length / 2; i++) {
			if (horizontal) add(i, 0); else add(0, i);
		}
	}

	/**
	 * The number of neighbouring pairs along the line, both inside the image, that form an edge.
	 */
	public int getEdgeCount(PixelLoader image, int x, int y) {
		int count = 0;
		for (int i = 1; i < offsets.size(); i++) {
			int[] a = offsets.get(i - 1), b = offsets.get(i);
			int ax = x + a[0], ay = y + a[1], bx = x + b[0], by = y + b[1];
			if (inside(image, ax, ay) && inside(image, bx, by)
					&& Math.abs(image.getGreyValue(ax, ay) - image.getGreyValue(bx, by)) > EDGE_THRESHOLD) {
				count++;
			}
		}
		return count;
	}
}

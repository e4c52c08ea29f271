// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons.texture;

import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;

import java.util.ArrayList;

/**
 * A set of pixel offsets around a centre; its statistics are those of the grey values at those
 * offsets, pixels outside the image left out.
 */
public abstract class Shape {

	protected ArrayList<int[]> offsets = new ArrayList<int[]>();

	protected void add(int dx, int dy) {
		offsets.add(new int[]{dx, dy});
	}

	public StatisticsSolver getStatistics(PixelLoader image, int x, int y) {
		StatisticsSolver s = new StatisticsSolver();
		for (int[] o : offsets) {
			if (inside(image, x + o[0], y + o[1])) s.addData(image.getGreyValue(x + o[0], y + o[1]));
		}
		return s;
	}

	protected static boolean inside(PixelLoader image, int x, int y) {
		return x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight();
	}
}

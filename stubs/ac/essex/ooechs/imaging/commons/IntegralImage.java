// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons;

/**
 * Sums of the grey values and of their squares above and left of each pixel, so that the mean
 * and deviation of any rectangle take four look-ups. Rectangles are inclusive and must lie
 * inside the image.
 */
public class IntegralImage {

	// one row and column larger than the image: sum[y][x] covers pixels left of x and above y
	protected double[][] sum, sumSq;

	public IntegralImage(PixelLoader image) {
		int w = image.getWidth(), h = image.getHeight();
		sum = new double[h + 1][w + 1];
		sumSq = new double[h + 1][w + 1];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double g = image.getGreyValue(x, y);
				sum[y + 1][x + 1] = g + sum[y][x + 1] + sum[y + 1][x] - sum[y][x];
				sumSq[y + 1][x + 1] = g * g + sumSq[y][x + 1] + sumSq[y + 1][x] - sumSq[y][x];
			}
		}
	}

	/**
	 * Grey sum of the inclusive rectangle (x1, y1)-(x2, y2); HaarRegions uses it.
	 */
	public double getSum(int x1, int y1, int x2, int y2) {
		return rect(sum, x1, y1, x2, y2);
	}

	public double getMean(int x1, int y1, int x2, int y2) {
		return rect(sum, x1, y1, x2, y2) / area(x1, y1, x2, y2);
	}

	public double getStdDeviation(int x1, int y1, int x2, int y2) {
		double mean = getMean(x1, y1, x2, y2);
		double variance = rect(sumSq, x1, y1, x2, y2) / area(x1, y1, x2, y2) - mean * mean;
		return Math.sqrt(Math.max(0, variance));
	}

	protected double rect(double[][] t, int x1, int y1, int x2, int y2) {
		return t[y2 + 1][x2 + 1] - t[y1][x2 + 1] - t[y2 + 1][x1] + t[y1][x1];
	}

	protected int area(int x1, int y1, int x2, int y2) {
		return (x2 - x1 + 1) * (y2 - y1 + 1);
	}
}

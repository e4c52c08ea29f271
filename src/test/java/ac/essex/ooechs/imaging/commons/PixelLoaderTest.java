/*
 * Checks PixelLoader's per-pixel colour conversions, neighbourhood statistics, edge filters and
 * integral image, its circle, perimeter and line shapes, and the Haar regions that DataStack
 * builds from it. Each check runs on a small image whose results can be worked out by hand. image
 * and grey build TYPE_INT_RGB images pixel by pixel from a function of (x, y). The border cases
 * show two rules: 3x3 statistics, shapes and Haar sums use only pixels inside the image, while the
 * Sobel and Laplacian filters repeat the edge pixel.
 */
package ac.essex.ooechs.imaging.commons;

import ac.essex.gp.problems.DataStack;
import ac.essex.ooechs.imaging.commons.texture.Circle;
import ac.essex.ooechs.imaging.commons.texture.Perimeter;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.util.function.IntBinaryOperator;

import static org.junit.Assert.assertEquals;

public class PixelLoaderTest {

	/**
	 * Tolerance for every floating-point comparison.
	 */
	static final double E = 1e-9;

	static PixelLoader image(int w, int h, IntBinaryOperator rgb) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb.applyAsInt(x, y));
		return new PixelLoader(img);
	}

	static PixelLoader grey(int w, int h, IntBinaryOperator grey) {
		// Multiplying by 0x010101 copies the value into red, green and blue, so 40 becomes
		// 0x282828.
		return image(w, h, (x, y) -> grey.applyAsInt(x, y) * 0x010101);
	}

	static void assertStats(double mean, double min, double max, StatisticsSolver s) {
		assertEquals(mean, s.getMean(), E);
		assertEquals(min, s.getMin(), E);
		assertEquals(max, s.getMax(), E);
	}

	@Test
	public void hslOnBothSidesOfMidLightnessAndAcrossTheRedHue() {
		// The pixels are (100, 50, 50), (64, 128, 192), (255, 0, 128) and black.
		PixelLoader p = image(4, 1, (x, y) -> new int[]{0x643232, 0x4080c0, 0xff0080, 0}[x]);
		// (100, 50, 50): red hue, lightness 75 below the middle
		assertEquals(0, p.getHue(0, 0), E);
		// Below the middle, saturation is (max - min) / (max + min) = 50 / 150, scaled to 0..255.
		assertEquals(50 / 150.0 * 255, p.getSaturation(0, 0), E);
		assertEquals(75, p.getLightness(0, 0), E);
		// (64, 128, 192): 3.5 sixths of the circle, lightness 128 above the middle
		assertEquals(3.5 * 255 / 6, p.getHue(1, 0), E);
		// Above the middle the divisor is 510 - max - min = 510 - 192 - 64 = 254.
		assertEquals(128 / 254.0 * 255, p.getSaturation(1, 0), E);
		assertEquals(128, p.getLightness(1, 0), E);
		// (255, 0, 128): just short of a full circle
		assertEquals(255 - 128 / 255.0 * 255 / 6, p.getHue(2, 0), E);
		assertEquals(255, p.getSaturation(2, 0), E);
		// black
		assertEquals(0, p.getHue(3, 0) + p.getSaturation(3, 0) + p.getLightness(3, 0), E);
		assertEquals((0 + 3.5 * 255 / 6 + 255 - 128 / 255.0 * 255 / 6) / 4, p.getHueMean(), E);
		// Lightness is (max + min) / 2: 75, 128, 127.5 for the third pixel, and 0 for black.
		assertEquals((75 + 128 + 127.5) / 4, p.getLightnessMean(), E);
	}

	@Test
	public void chromaticValuesAreShareOfTheSumAndZeroForBlack() {
		PixelLoader p = image(2, 1, (x, y) -> x == 0 ? 0x4080c0 : 0);
		// 64, 128 and 192 over their sum of 384; black gives shares that sum to 0 rather than a
		// division error.
		assertEquals(1 / 6.0, p.getChromaticRed(0, 0), E);
		assertEquals(1 / 3.0, p.getChromaticGreen(0, 0), E);
		assertEquals(1 / 2.0, p.getChromaticBlue(0, 0), E);
		assertEquals(0, p.getChromaticRed(1, 0) + p.getChromaticGreen(1, 0) + p.getChromaticBlue(1, 0), E);
	}

	@Test
	public void threeByThreeStatisticsUseTheNeighboursInsideTheImage() {
		// grey 0 10 20 / 30 40 50 / 60 70 80
		PixelLoader p = grey(3, 3, (x, y) -> 10 * (x + 3 * y));
		// Deviations from 40 square to 1600, 900, 400, 100, 0, 100, 400, 900 and 1600, which sum
		// to 6000 over 9 pixels.
		assertEquals(40, p.get3x3Mean(1, 1), E);
		assertEquals(80, p.get3x3Range(1, 1), E);
		assertEquals(6000 / 9.0, p.get3x3Variance(1, 1), E);
		// corner: 0 10 30 40
		assertEquals(20, p.get3x3Mean(0, 0), E);
		assertEquals(40, p.get3x3Range(0, 0), E);
		// Only the four pixels inside the image count: (400 + 100 + 100 + 400) / 4 = 250.
		assertEquals(250, p.get3x3Variance(0, 0), E);
		// red as above, green 80 - red, blue 7
		PixelLoader c = image(3, 3, (x, y) -> {
			int v = 10 * (x + 3 * y);
			// Channel 1 is red, 2 green and 3 blue, so the corner greens 80, 70, 50 and 40 average
			// 60.
			return v << 16 | (80 - v) << 8 | 7;
		});
		assertEquals(20, c.get3x3Stats(0, 0, 1).getMean(), E);
		assertEquals(Math.sqrt(250), c.get3x3Stats(0, 0, 1).getStandardDeviation(), E);
		assertEquals(60, c.get3x3Stats(0, 0, 2).getMean(), E);
		assertEquals(7, c.get3x3Stats(0, 0, 3).getMean(), E);
		assertEquals(0, c.get3x3Stats(0, 0, 3).getStandardDeviation(), E);
	}

	@Test
	public void sobelAndLaplacianAtAStepEdge() {
		// columns 0-1 grey 0, columns 2-3 grey 100
		PixelLoader p = grey(4, 3, (x, y) -> x < 2 ? 0 : 100);
		// Sobel weights of 1, 2 and 1 on the column of 100s, against 0 on the left, give 400. The
		// Laplacian sums the four neighbours and subtracts four times the centre: 100 at (1, 1),
		// and 300 - 400 = -100 at (2, 1).
		assertEquals(400, p.getHorizontalSobel(1, 1), E);
		assertEquals(0, p.getVerticalSobel(1, 1), E);
		assertEquals(100, p.getLaplacian(1, 1), E);
		assertEquals(-100, p.getLaplacian(2, 1), E);
		// top row: the row above is the top row again
		assertEquals(400, p.getHorizontalSobel(2, 0), E);
	}

	@Test
	public void filtersRepeatTheEdgePixelsAtTheBorder() {
		// grey 10 x + 100 y
		PixelLoader p = grey(3, 3, (x, y) -> 10 * x + 100 * y);
		// At the centre, a step of 20 across times 4 gives 80 and a step of 200 down times 4 gives
		// 800; a linear ramp has a Laplacian of 0.
		assertEquals(80, p.getHorizontalSobel(1, 1), E);
		assertEquals(800, p.getVerticalSobel(1, 1), E);
		assertEquals(0, p.getLaplacian(1, 1), E);
		// At (0, 0) the missing left and top neighbours repeat the pixel, so each difference
		// halves to 40 and 400; the Laplacian is 10 + 100 - 0 = 110 from the right and lower
		// neighbours.
		assertEquals(40, p.getHorizontalSobel(0, 0), E);
		assertEquals(400, p.getVerticalSobel(0, 0), E);
		assertEquals(110, p.getLaplacian(0, 0), E);
		// At (2, 2), value 220, the right and lower neighbours repeat it: 210 + 120 - 2 * 220 =
		// -110.
		assertEquals(40, p.getHorizontalSobel(2, 2), E);
		assertEquals(400, p.getVerticalSobel(2, 2), E);
		assertEquals(-110, p.getLaplacian(2, 2), E);
	}

	@Test
	public void integralImageMeanAndDeviationOverInclusiveRectangles() {
		IntegralImage ii = grey(3, 3, (x, y) -> 10 * (x + 3 * y)).getIntegralImage();
		// Corners are inclusive, so (0, 0) to (2, 2) is the whole image, and the deviation divides
		// by the pixel count.
		assertEquals(40, ii.getMean(0, 0, 2, 2), E);
		assertEquals(Math.sqrt(6000 / 9.0), ii.getStdDeviation(0, 0, 2, 2), E);
		// 40 50 / 70 80
		assertEquals(60, ii.getMean(1, 1, 2, 2), E);
		assertEquals(Math.sqrt(250), ii.getStdDeviation(1, 1, 2, 2), E);
		// A one-pixel rectangle gives that pixel's value and a deviation of 0.
		assertEquals(20, ii.getMean(2, 0, 2, 0), E);
		assertEquals(0, ii.getStdDeviation(2, 0, 2, 0), E);
	}

	@Test
	public void circleAndPerimeterStatistics() {
		// grey 10 (x + 5 y), centre (2, 2) = 120
		PixelLoader p = grey(5, 5, (x, y) -> 10 * (x + 5 * y));
		// Circle(1) takes the centre and its four neighbours 70, 110, 130 and 170: the squared
		// deviations 2500, 100, 0, 100 and 2500 over 5.
		StatisticsSolver disc = new Circle(1).getStatistics(p, 2, 2);
		assertStats(120, 70, 170, disc);
		assertEquals(Math.sqrt(5200 / 5.0), disc.getStandardDeviation(), E);
		// The eight-pixel ring around (2, 2) runs from 60 at (1, 1) to 180 at (3, 3).
		assertStats(120, 60, 180, p.getPerimeter1().getStatistics(p, 2, 2));
		// the ring of 12 leaves out the corners (0 and 240) and the inner ring (60 and 180)
		assertStats(120, 10, 230, p.getPerimeter2().getStatistics(p, 2, 2));
		// at the corner: 10 50 60
		assertStats(40, 10, 60, new Perimeter(1).getStatistics(p, 0, 0));
		// 0 10 20 50 60 100
		assertStats(40, 0, 100, new Circle(2).getStatistics(p, 0, 0));
	}

	@Test
	public void linesCountEdgesBetweenNeighboursAlongThemInsideTheImage() {
		// every row reads 0 10 100 100 200
		PixelLoader p = grey(5, 5, (x, y) -> new int[]{0, 10, 100, 100, 200}[x]);
		// Along a row the steps are 10, 90, 0 and 100: the steps of 90 and 100 count as edges, and
		// those of 10 and 0 do not. The three-pixel line at (2, 2) sees only the 90.
		assertEquals(2, p.getHLine2().getEdgeCount(p, 2, 2));
		assertEquals(1, p.getHLine1().getEdgeCount(p, 2, 2));
		assertEquals(0, p.getHLine1().getEdgeCount(p, 0, 2));
		assertEquals(1, p.getHLine1().getEdgeCount(p, 4, 2));
		assertEquals(0, p.getVLine2().getEdgeCount(p, 2, 2));
		// The means are 210 / 3 = 70 and 410 / 5 = 82.
		assertEquals(70, p.getHLine1().getStatistics(p, 2, 2).getMean(), E);
		assertEquals(82, p.getHLine2().getStatistics(p, 2, 2).getMean(), E);
		// At the top edge the vertical line keeps only (1, 0) and (1, 1), both 10.
		assertStats(10, 10, 10, p.getVLine1().getStatistics(p, 1, 0));
	}

	@Test
	public void haarFeatureShapesOnAKnownPattern() {
		// grey (x + 1)(y + 1):  1 2 3 4 / 2 4 6 8 / 3 6 9 12 / 4 8 12 16
		DataStack data = new DataStack();
		data.setImage(grey(4, 4, (x, y) -> (x + 1) * (y + 1)));
		HaarRegions h = data.getHaar();
		assertEquals(4, h.getWindowBlocksX());
		// The block at x 1..2, y 1..2 sums 4 + 6 + 6 + 9 = 25.
		assertEquals(25, h.getOneRectangleFeature(1, 1, 2, 2), E);
		// The 1x2 block at the origin sums 1 + 2 = 3; the block beside it sums 2 + 4 = 6 and the
		// one below it 3 + 4 = 7.
		assertEquals(3 - 6, h.getTwoRectangleFeature(0, 0, 1, 2, 1, 1), E);
		assertEquals(3 - 7, h.getTwoRectangleFeature(0, 0, 1, 2, 2, 1), E);
		// The outer cells less the middle one: 2 + 6 - 4 across row 1, and 2 + 4 - 3 down column
		// 0.
		assertEquals(2 + 6 - 4, h.getThreeRectangleFeature(0, 1, 1, 1, 1), E);
		assertEquals(2 + 4 - 3, h.getThreeRectangleFeature(0, 1, 1, 1, 2), E);
		// The 2x2 quarters sum 9, 21, 21 and 49: the diagonal pair less the other pair.
		assertEquals(9 + 49 - 21 - 21, h.getFourRectangleFeature(0, 0, 2, 2, 1), E);
		// clipped to the window
		assertEquals(16, h.getOneRectangleFeature(3, 3, 2, 2), E);
		assertEquals(7, h.getTwoRectangleFeature(2, 0, 2, 1, 1, 1), E);
		assertEquals(3 - 4, h.getThreeRectangleFeature(2, 0, 1, 1, 1), E);
		// a new image brings new features
		data.setImage(grey(2, 2, (x, y) -> 1));
		// A 4x4 region over the new 2x2 image of ones sums to 4, so the regions were rebuilt from
		// the new image.
		assertEquals(4, data.getHaar().getOneRectangleFeature(0, 0, 4, 4), E);
	}
}

// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons;

import ac.essex.ooechs.imaging.commons.texture.Line;
import ac.essex.ooechs.imaging.commons.texture.Perimeter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Reads an image's pixels: channels, grey value (mean of the three channels), HSL scaled to
 * 0..255, chromatic values, whole-image means, 3x3 statistics and filters, and shapes.
 */
public class PixelLoader {

	protected BufferedImage img;
	protected IntegralImage integral;
	protected double[] hslMeans;

	protected Line hLine1 = new Line(true, 3), hLine2 = new Line(true, 5);
	protected Line vLine1 = new Line(false, 3), vLine2 = new Line(false, 5);
	protected Perimeter perimeter1 = new Perimeter(1), perimeter2 = new Perimeter(2);

	public PixelLoader(BufferedImage img) {
		this.img = img;
	}

	public int getWidth() {
		return img.getWidth();
	}

	public int getHeight() {
		return img.getHeight();
	}

	public int getRed(int x, int y) {
		return (img.getRGB(x, y) >> 16) & 0xff;
	}

	public int getGreen(int x, int y) {
		return (img.getRGB(x, y) >> 8) & 0xff;
	}

	public int getBlue(int x, int y) {
		return img.getRGB(x, y) & 0xff;
	}

	public double getGreyValue(int x, int y) {
		return (getRed(x, y) + getGreen(x, y) + getBlue(x, y)) / 3.0;
	}

	public double getHue(int x, int y) {
		return getHSL(x, y)[0];
	}

	public double getSaturation(int x, int y) {
		return getHSL(x, y)[1];
	}

	public double getLightness(int x, int y) {
		return getHSL(x, y)[2];
	}

	/**
	 * Hue, saturation and lightness, each 0..255; grey pixels have hue and saturation 0.
	 */
	protected double[] getHSL(int x, int y) {
		int r = getRed(x, y), g = getGreen(x, y), b = getBlue(x, y);
		int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
		double lightness = (max + min) / 2.0;
		if (max == min) return new double[]{0, 0, lightness};
		double d = max - min;
		double sixths;
		if (max == r) sixths = ((g - b) / d + 6) % 6;
		else if (max == g) sixths = (b - r) / d + 2;
		else sixths = (r - g) / d + 4;
		double saturation = d / (255 - Math.abs(max + min - 255)) * 255;
		return new double[]{sixths * 255 / 6, saturation, lightness};
	}

	public double getChromaticRed(int x, int y) {
		return chromatic(getRed(x, y), x, y);
	}

	public double getChromaticGreen(int x, int y) {
		return chromatic(getGreen(x, y), x, y);
	}

	public double getChromaticBlue(int x, int y) {
		return chromatic(getBlue(x, y), x, y);
	}

	protected double chromatic(int channel, int x, int y) {
		int total = getRed(x, y) + getGreen(x, y) + getBlue(x, y);
		return total == 0 ? 0 : channel / (double) total;
	}

	public double getHueMean() {
		return getHSLMeans()[0];
	}

	public double getSatMean() {
		return getHSLMeans()[1];
	}

	public double getLightnessMean() {
		return getHSLMeans()[2];
	}

	protected double[] getHSLMeans() {
		if (hslMeans == null) {
			hslMeans = new double[3];
			for (int y = 0; y < getHeight(); y++) {
				for (int x = 0; x < getWidth(); x++) {
					double[] hsl = getHSL(x, y);
					for (int i = 0; i < 3; i++) hslMeans[i] += hsl[i];
				}
			}
			for (int i = 0; i < 3; i++) hslMeans[i] /= getWidth() * getHeight();
		}
		return hslMeans;
	}

	public double get3x3Mean(int x, int y) {
		return neighbourhood(x, y, 0).getMean();
	}

	public double get3x3Range(int x, int y) {
		return neighbourhood(x, y, 0).getRange();
	}

	public double get3x3Variance(int x, int y) {
		double sd = neighbourhood(x, y, 0).getStandardDeviation();
		return sd * sd;
	}

	/**
	 * Statistics of one channel (1 red, 2 green, 3 blue) over the 3x3 neighbourhood.
	 */
	public StatisticsSolver get3x3Stats(int x, int y, int channel) {
		return neighbourhood(x, y, channel);
	}

	/**
	 * Channel 0 is the grey value; neighbours outside the image are left out.
	 */
	protected StatisticsSolver neighbourhood(int x, int y, int channel) {
		StatisticsSolver s = new StatisticsSolver();
		for (int ny = Math.max(0, y - 1); ny <= Math.min(getHeight() - 1, y + 1); ny++) {
			for (int nx = Math.max(0, x - 1); nx <= Math.min(getWidth() - 1, x + 1); nx++) {
				switch (channel) {
					case 1: s.addData(getRed(nx, ny)); break;
					case 2: s.addData(getGreen(nx, ny)); break;
					case 3: s.addData(getBlue(nx, ny)); break;
					default: s.addData(getGreyValue(nx, ny));
				}
			}
		}
		return s;
	}

	/**
	 * Change of grey from left to right: the right column less the left one, weighted 1 2 1.
	 */
	public double getHorizontalSobel(int x, int y) {
		return clamped(x + 1, y - 1) + 2 * clamped(x + 1, y) + clamped(x + 1, y + 1)
				- clamped(x - 1, y - 1) - 2 * clamped(x - 1, y) - clamped(x - 1, y + 1);
	}

	/**
	 * Change of grey from top to bottom: the row below less the row above, weighted 1 2 1.
	 */
	public double getVerticalSobel(int x, int y) {
		return clamped(x - 1, y + 1) + 2 * clamped(x, y + 1) + clamped(x + 1, y + 1)
				- clamped(x - 1, y - 1) - 2 * clamped(x, y - 1) - clamped(x + 1, y - 1);
	}

	/**
	 * The four direct neighbours less four times the pixel.
	 */
	public double getLaplacian(int x, int y) {
		return clamped(x - 1, y) + clamped(x + 1, y) + clamped(x, y - 1) + clamped(x, y + 1) - 4 * clamped(x, y);
	}

	/**
	 * The grey value, positions outside the image moved to the nearest edge pixel.
	 */
	protected double clamped(int x, int y) {
		return getGreyValue(Math.max(0, Math.min(getWidth() - 1, x)), Math.max(0, Math.min(getHeight() - 1, y)));
	}

	public IntegralImage getIntegralImage() {
		if (integral == null) integral = new IntegralImage(this);
		return integral;
	}

	/**
	 * Lines of 3 and 5 pixels centred on the pixel.
	 */
	public Line getHLine1() {
		return hLine1;
	}

	public Line getHLine2() {
		return hLine2;
	}

	public Line getVLine1() {
		return vLine1;
	}

	public Line getVLine2() {
		return vLine2;
	}

	public Perimeter getPerimeter1() {
		return perimeter1;
	}

	public Perimeter getPerimeter2() {
		return perimeter2;
	}

	/**
	 * Writes the image in the format named by the file's extension (bmp, png, jpg, ...).
	 */
	public void saveAs(String filename) throws IOException {
		String format = filename.substring(filename.lastIndexOf('.') + 1);
		if (!ImageIO.write(img, format, new File(filename))) throw new IOException("No writer for " + format);
	}
}

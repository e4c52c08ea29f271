package ac.essex.gp.problems.art.examples;

import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.commons.util.panels.ImagePanel;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

/**
 * Base class for generated art programs, providing the helper
 * functions that the generated Java code calls.
 */
public abstract class ArtProgram {
	
	/**
	 * Receives coordinates scaled to 0-100 and returns a packed RGB value, which render truncates
	 * to an int.
	 */
	protected abstract double evaluate(double x, double y);

	public void saveImage() {
		BufferedImage img = render(1280, 1024);
		try {
			PixelLoader pl = new PixelLoader(img);
			pl.saveAs("/home/user/Desktop/evoart" + System.currentTimeMillis() + ".bmp");
		} catch (Exception e) {
			System.err.println("Can't save image: " + e);
		}
	}
	
	public ArtProgram() {
		
	}
	
	/**
	 * Clamps each channel so that out-of-range tree outputs saturate instead of making the Color
	 * constructor throw.
	 */
	public int getColour(double dr, double dg, double db) {
		// input values in range 0-255
		int r = (int)Math.max(0, Math.min(dr, 255));
		int g = (int)Math.max(0, Math.min(dg, 255));
		int b = (int)Math.max(0, Math.min(db, 255));
		Color c = new Color(r, g, b);
		return c.getRGB();
	}
	
	public int combine(double c1, double c2) {
		// Color(int) ignores the alpha byte, so only the red, green and blue channels are
		// averaged.
		Color c1b = new Color((int)c1);
		Color c2b = new Color((int)c2);
		int r = (c1b.getRed() + c2b.getRed())/ 2;
		int g = (c1b.getGreen() + c2b.getGreen()) / 2;
		int b = (c1b.getBlue() + c2b.getBlue()) / 2;
		return new Color(r, g, b).getRGB();
	}
	
	/**
	 * As the Threshold node: values below the threshold become 0.
	 */
	public double threshold(double value, double threshold) {
		return value < threshold ? 0 : value;
	}
	
	public double dist(double x1, double y1, double x2, double y2) {
		double distX = x1 - x2;
		double distY = y1 - y2;
		return Math.sqrt(distX * distX + distY * distY);
	}
	
	public void displayImage() {
		JFrame f = new JFrame();
		Container c = f.getContentPane();
		
		ImagePanel p = new ImagePanel();
		c.add(p);
		p.setImage(render(400, 300));

		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setSize(640, 480);
		f.setVisible(true);
	}
	
	/**
	 * Renders a BufferedImage from this program 
	 * @param width width of the image in pixels
	 * @param height height of the image in pixels
	 * @return the rendered image
	 */
	public BufferedImage render(int width, int height) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for(int y=0; y<height; y++) {
			System.out.print(".");
			for(int x=0; x<width; x++) {
				// Scales the pixel position to 0-100 whatever the image size; x=640 of width 1280
				// gives 50, and 100 itself is never reached.
				double xp = (((double)x/width) * 100);
				double yp = (((double)y/height) * 100);
				double col = evaluate(xp, yp);
				img.setRGB(x, y, (int)col);
			}
		}
		return img;
	}
	
}

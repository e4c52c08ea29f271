package ac.essex.gp.nodes.imaging;

import ac.essex.gp.nodes.imaging.features.CircleMean;
import ac.essex.gp.nodes.imaging.features.CircleStdDev;
import ac.essex.gp.nodes.imaging.features.PerimeterMean;
import ac.essex.gp.nodes.imaging.features.PerimeterStdDev;
import ac.essex.gp.nodes.imaging.features.SquareMean;
import ac.essex.gp.nodes.imaging.features.dissociateddipoles.DissociatedDipole;
import ac.essex.gp.nodes.imaging.haar.TwoRectHorizontalFeature;
import ac.essex.gp.nodes.imaging.texture.HorizontalSobel;
import ac.essex.gp.nodes.imaging.texture.Mean;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;
import ac.essex.ooechs.imaging.commons.PixelLoader;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.util.function.IntBinaryOperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Each test builds a small image, loads it into a DataStack and checks what nodes read at a set
 * pixel.
 */
public class ImagingNodesTest {

	/** A child returning a fixed value. */
	static class Fixed extends Terminal {
		double v;
		Fixed(double v) { this.v = v; }
		public double execute(DataStack data) { return v; }
		public String toJava() { return "" + v; }
		public int getReturnType() { return 10; }
	}

	/**
	 * Fills the node's child slots in order with fixed values, so the node needs at least
	 * values.length slots; any further slots keep what they held.
	 */
	static Node withChildren(Node node, double... values) {
		for (int i = 0; i < values.length; i++) node.child[i] = new Fixed(values[i]);
		return node;
	}

	/**
	 * Nodes read the pixel at data.x and data.y, so the position is set before each call.
	 */
	static double run(Node node, DataStack data, int x, int y) {
		data.x = x;
		data.y = y;
		return node.execute(data);
	}

	static DataStack stack(int w, int h, IntBinaryOperator rgb) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb.applyAsInt(x, y));
		DataStack data = new DataStack();
		data.setImage(new PixelLoader(img));
		return data;
	}

	static DataStack greyStack(int w, int h, IntBinaryOperator grey) {
		// Multiplying by 0x010101 copies a grey of 0..255 into the red, green and blue bytes, e.g.
		// 85 becomes 0x555555; a grey above 255 would spill into the next channel.
		return stack(w, h, (x, y) -> grey.applyAsInt(x, y) * 0x010101);
	}

	@Test
	public void imagingNodesReadTheImageInTheDataStack() {
		// 5x5: columns 0-1 green (grey 85), columns 2-4 white (grey 255)
		DataStack data = stack(5, 5, (x, y) -> x < 2 ? 0x00ff00 : 0xffffff);
		assertEquals(255, run(new Red(), data, 3, 0), 0);
		assertEquals(0, run(new Red(), data, 0, 0), 0);
		assertEquals(85, run(new Hue(), data, 0, 0), 1e-9);
		// White is 255 of 765 in each channel, so chromatic red is 1/3.
		assertEquals(1 / 3.0, run(new ChromaticRed(), data, 3, 0), 1e-9);
		// 3 green and 6 white pixels around (2, 2)
		assertEquals((3 * 85 + 6 * 255) / 9.0, run(new Mean(), data, 2, 2), 1e-9);
		// Columns 1 (green, 85) and 3 (white, 255) are weighted 1, 2, 1, and the left sum is taken
		// from the right sum.
		assertEquals(4 * 255 - 4 * 85, run(new HorizontalSobel(), data, 2, 2), 1e-9);
		// distance 0, angle 0, radius 1: the 8 neighbours of the centre (2, 2)
		assertEquals((3 * 85 + 5 * 255) / 8.0, run(withChildren(new PerimeterMean(), 0, 0, 0.1, 0), data, 0, 0), 1e-9);
		// 2x5 green rectangle at (0, 0) less the white one to its right
		assertEquals(10 * 85 - 10 * 255, run(withChildren(new TwoRectHorizontalFeature(), 0, 0, 0.4, 1), data, 0, 0), 1e-9);
		// offsets -1..1 around (2, 2): the same 3x3 block as Mean
		assertEquals((3 * 85 + 6 * 255) / 9.0, run(withChildren(new DissociatedDipole(), 0.5, 0.5, 0.6, 0.6), data, 2, 2), 1e-9);
		// Reading the image sets usesImaging.
		assertEquals(true, data.usesImaging);
	}

	@Test
	public void circularNodesKeepTheirRegionInsideTheWindow() {
		// grey 10 * y on 10x10; SquareMean averages rows 0..dy, dy = 5 + distance at angle 0
		DataStack data = greyStack(10, 10, (x, y) -> 10 * y);
		// distance 1 = 5 pixels, radius 3: capped at 5 - 3 = 2, so rows 0..7
		assertEquals(35, run(withChildren(new SquareMean(), 1, 0, 0.3, 0), data, 0, 0), 1e-9);
		// radius below 1 is raised to 1: capped at 4, rows 0..9
		assertEquals(45, run(withChildren(new SquareMean(), 1, 0, 0.05, 0), data, 0, 0), 1e-9);
		// radius 9 would make the cap negative: distance 0, rows 0..5
		assertEquals(25, run(withChildren(new SquareMean(), 1, 0, 0.9, 0), data, 0, 0), 1e-9);
	}

	@Test
	public void circularNodesUseTheRadiusOfEachCall() {
		// grey 2 * x * x on 10x10: around the centre (5, 5) a larger region gives other statistics
		DataStack data = greyStack(10, 10, (x, y) -> 2 * x * x);
		// The used nodes run first with radius 1 and then with radius 3, and must match fresh
		// nodes given radius 3, so no node may keep the region of an earlier call.
		Node[] used = {new CircleMean(), new CircleStdDev(), new PerimeterMean(), new PerimeterStdDev()};
		Node[] fresh = {new CircleMean(), new CircleStdDev(), new PerimeterMean(), new PerimeterStdDev()};
		for (int i = 0; i < used.length; i++) {
			double radius1 = run(withChildren(used[i], 0, 0, 0.1, 0), data, 0, 0);
			double radius3 = run(withChildren(fresh[i], 0, 0, 0.3, 0), data, 0, 0);
			// The grey grows as x squared, so the two radii must give different values; otherwise
			// the check below proves nothing.
			assertNotEquals(radius1, radius3, 1e-9);
			assertEquals(radius3, run(withChildren(used[i], 0, 0, 0.3, 0), data, 0, 0), 1e-9);
		}
	}

	@Test
	public void dipoleCornersAreOffsetsFromThePixelInEitherOrder() {
		// grey 10 * x + y on 21x21, pixel (10, 10), reach 10 each way
		DataStack data = greyStack(21, 21, (x, y) -> 10 * x + y);
		// children 0 and 1 give offsets -10 and 9: x and y 0..19
		assertEquals(95 + 9.5, run(withChildren(new DissociatedDipole(), 0, 0, 1, 1), data, 10, 10), 1e-9);
		// Swapped corners give the same region, so the two offsets on each axis are ordered before
		// use.
		assertEquals(95 + 9.5, run(withChildren(new DissociatedDipole(), 1, 1, 0, 0), data, 10, 10), 1e-9);
		// x offsets 1 and -1 (columns 9..11), y offsets -10 (row 0 only)
		assertEquals(100, run(withChildren(new DissociatedDipole(), 0.6, 0, 0.5, 0), data, 10, 10), 1e-9);
	}
}

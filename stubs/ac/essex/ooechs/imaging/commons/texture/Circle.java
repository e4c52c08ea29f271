// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons.texture;

/**
 * The disc of pixels no further than the radius from the centre.
 */
public class Circle extends Shape {

	public Circle(int radius) {
		for (int dy = -radius; dy <= radius; dy++) {
			for (int dx = -radius; dx <= radius; dx++) {
				if (dx * dx + dy * dy <= radius * radius) add(dx, dy);
			}
		}
	}
}

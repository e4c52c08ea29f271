// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons.texture;

/**
 * The ring of pixels whose distance from the centre, rounded, is the radius: radius 1 gives the
 * 8 neighbours, radius 2 a ring of 12.
 */
public class Perimeter extends Shape {

	public Perimeter(int radius) {
		for (int dy = -radius; dy <= radius; dy++) {
			for (int dx = -radius; dx <= radius; dx++) {
				if (Math.round(Math.sqrt(dx * dx + dy * dy)) == radius) add(dx, dy);
			}
		}
	}
}

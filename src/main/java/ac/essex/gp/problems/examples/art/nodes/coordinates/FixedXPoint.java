package ac.essex.gp.problems.examples.art.nodes.coordinates;

/**
 * Drawn like a RandomXPoint, but jitter leaves it where it is.
 */
public class FixedXPoint extends RandomXPoint {

	/**
	 * A fixed point keeps its value.
	 */
	public void jitter() {
	}
}

package ac.essex.gp.problems.examples.art.nodes.coordinates;

/**
 * Drawn like a RandomYPoint, but jitter leaves it where it is.
 */
public class FixedYPoint extends RandomYPoint {

	/**
	 * A fixed point keeps its value.
	 */
	public void jitter() {
	}
}

/*
 * Shows one fixed expression in a window: red follows a nested distance, green stays at 78 and
 * blue follows y.
 */
package ac.essex.gp.problems.art.examples;

public class Example1 extends ArtProgram {

	public static void main(String[] args) {
		Example1 ap = new Example1();
		ap.displayImage();
	}
	
	public double evaluate(double x, double y) {
		double node1 = dist(x, y, dist(x, y, 100, 100), dist(x, y, 100, 100));
		double node2 = getColour(node1, 78, y);
		return node2;
	}

}

package ac.essex.gp.problems.examples.art.nodes.colour;

import ac.essex.gp.Evolve;
import ac.essex.gp.nodes.ercs.BasicERC;

import java.awt.Color;

public class ColourERC extends BasicERC {

	public int getReturnType() {
		return RGBNode.TYPE;
	}
	/** 
	 * This ERC uses colours instead of ranges, so doesn't need a range ID
	 */
	public int getRangeID() {
		return -1;
	}
	/**
	 * Builds a random opaque colour and stores it as a packed RGB int, which toJava writes out as
	 * an integer literal.
	 */
	public double initialise() {
		int r = (int)(Evolve.getRandomNumber() * 255);
		int g = (int)(Evolve.getRandomNumber() * 255);
		int b = (int)(Evolve.getRandomNumber() * 255);
		return new Color(r, g, b).getRGB();
	}
	public void jitter() {
		double value = getValue();
		value *= (1.1 - (Evolve.getRandomNumber() * 0.2));
		if(value > 255) {
			value = 255;
		}
		else if(value < 0) {
			value = 0;
		}
		setValue(value);
	}
	public String toJava() {
		return String.valueOf((int)getValue());
	}
}

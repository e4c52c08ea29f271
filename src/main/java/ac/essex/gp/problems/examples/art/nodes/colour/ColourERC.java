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
	/**
	 * Scales each channel of the packed colour by the same factor, clamping each to 0-255.
	 */
	public void jitter() {
		Color colour = new Color((int)getValue());
		double change = (1.1 - (Evolve.getRandomNumber() * 0.2));
		int[] channels = {colour.getRed(), colour.getGreen(), colour.getBlue()};
		for(int i = 0; i < channels.length; i++) {
			double value = channels[i] * change;
			if(value > 255) {
				value = 255;
			}
			else if(value < 0) {
				value = 0;
			}
			channels[i] = (int)value;
		}
		setValue(new Color(channels[0], channels[1], channels[2]).getRGB());
	}
	public String toJava() {
		return String.valueOf((int)getValue());
	}
}

/*
 * Three-child node that packs three numeric children into one RGB colour, one child per channel,
 * and returns the colour type.
 */
package ac.essex.gp.problems.examples.art.nodes.colour;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

import java.awt.Color;

public class RGBNode extends Node {
	
	/**
	 * Type ID for colour values, shared by the colour nodes to match colour-typed slots.
	 */
	public static final int TYPE = 50;
	
	/**
	 * Constructor for RGB node
	 * calls Node constructor (with number of children)
	 */
	public RGBNode() {
		super(3);
	}
	
	public int getReturnType() {
		return TYPE;
	}
	
	public double execute(DataStack data) {
		// input values in range 0-255
		int r = (int)Math.max(0, Math.min(child[0].execute(data), 255));
		int g = (int)Math.max(0, Math.min(child[1].execute(data), 255));
		int b = (int)Math.max(0, Math.min(child[2].execute(data), 255));
		// Each channel is clamped to 0-255 before truncation, so 300 becomes 255 and -4 becomes 0;
		// getRGB packs them with alpha 255.
		data.value = new Color(r, g, b).getRGB();
		return debugger.record(data.value);
	}
	
	public String toJava() {
		return "getColour(" + child[0].getName() + ", " + child[1].getName() + ", " + child[2].getName() + ")";
	}
	
	public int getChildType(int t) {
		return 2;
	}
	
	public String getShortName() {
		return "RGB";
	}
	
}

/*
 * Two-child node that averages two packed RGB colours channel by channel; both children and the
 * result use the RGBNode colour type.
 */
package ac.essex.gp.problems.examples.art.nodes.colour;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

import java.awt.Color;

public class ColourCombiner extends Node {
	
	public ColourCombiner() {
		super(2);
	}
	
	public int getReturnType() {
		return RGBNode.TYPE;
	}
	
	public double execute(DataStack data) {
		// Color(int) reads only the low 24 bits, so any alpha in the packed value is dropped.
		Color c1 = new Color((int)child[0].execute(data));
		Color c2 = new Color((int)child[1].execute(data));
		// Integer division floors, so red values of 255 and 0 average to 127.
		int r = (c1.getRed() + c2.getRed()) / 2;
		int g = (c1.getGreen() + c2.getGreen()) / 2;
		int b = (c1.getBlue() + c2.getBlue()) / 2;
		data.value = new Color(r, g, b).getRGB();
		return debugger.record(data.value);
	}
	
	public String toJava() {
		return "combine(" + child[0].getName() + ", " + child[1].getName() + ")";
	}
	
	public int getChildType(int t) {
		return RGBNode.TYPE;
	}
	
	public String getShortName() {
		return "combine";
	}
	
}

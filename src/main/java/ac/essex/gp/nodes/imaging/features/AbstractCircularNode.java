/*
 * Base node that turns child outputs into an offset and radius around the image centre, then asks
 * a subclass's getData for a statistic over the whole image. execute stores distance and angle in
 * shared fields before calling getData, and subclasses read those fields, so getData relies on
 * execute running first.
 */
package ac.essex.gp.nodes.imaging.features;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;
import ac.essex.ooechs.imaging.commons.PixelLoader;

public abstract class AbstractCircularNode extends Node
{

	/** we take in 3 parameters from 3 nodes:
	 * node 0 = distance from centre (0 = 0%, 1 = 50% of the width)
	 * node 1 = angle (0 = 0, 1 = 2pi)
	 * node 2 = radius (0 = 0, 1 = 10), at least 1
	 * 
	 */
	public AbstractCircularNode()
	{
		super(4);
	}
	
	public int getReturnType() { return 2; }
	
	public double distance;
	public double angle;
	public int    radius;
	
	public int statistic;	
	
	public int getChildType(int i) { return 10; }
	
	public double execute(DataStack data)
	{
		data.usesImaging = true;
		distance = child[0].execute(data) * data.getWidth() * 0.5;
		angle = child[1].execute(data) * 2 * Math.PI;
		radius = (int)(child[2].execute(data) * 10);
		
		if (radius < 1) { radius = 1; }
		
		// Keeps the region within half the image width: width 100, child output 1.0 and radius 3
		// give distance 50, which is capped at 47.
		distance = Math.min(distance, (data.getWidth() / 2) - radius);
		
		if (distance < 0) { distance = 0; }		

		data.value = getData(data.getImage(), 0, 0, data.getWidth(), data.getHeight(), radius);
		
		return debugger.record(data.value);
	}
	
	public abstract double getData(PixelLoader image, int windowLeft, int windowTop, int windowWidth, int windowHeight, int radius);	
	
}

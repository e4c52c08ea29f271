package ac.essex.gp.nodes.imaging.features;

import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.commons.texture.Circle;

/** Circle Data Extraction Node
 * takes distance, angle and radius (measured from the centre of the window)
 * gets a statistic from a circular section of image: mean
 * 
 *
 */
public class CircleMean extends AbstractCircularNode
{
	/**
	 * Built on the first call and reused while the radius stays the same; being transient, it is
	 * rebuilt after deserialisation.
	 */
	protected transient Circle c;
	protected transient int cRadius;
	
	public double getData(PixelLoader image, int windowLeft, int windowTop, int windowWidth, int windowHeight, int radius)
	{
		if (c == null || cRadius != radius) { c = new Circle(radius); cRadius = radius; };
		
		int centerX = windowWidth / 2;
		int centerY = windowHeight /2;
		
		// Angle 0 moves down: a 100x100 window with distance 20 gives dx 50, dy 70.
		dx = (int)(centerX + distance * Math.sin(angle));
		dy = (int)(centerY + distance * Math.cos(angle));
		
		return c.getStatistics(image, windowLeft + dx, windowTop + dy).getMean();
	}
	/**
	 * Kept from the last getData so toJava emits the last evaluated offset, or 0 before any
	 * evaluation.
	 */
	private int dx;
	private int dy;
	
	public String toJava()
	{
		return "new Circle(" + radius + ").getStatistics(image, windowLeft + " + dx + ", windowTop + " + dy + ").getMean()";
	}

}

package ac.essex.gp.nodes.imaging.features;

import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.commons.texture.Circle;

public class CircleStdDev extends AbstractCircularNode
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
		
		// Sine drives x and cosine drives y, so angle 0 points straight down from the centre.
		dx = (int)(centerX + distance * Math.sin(angle));
		dy = (int)(centerY + distance * Math.cos(angle));
		return c.getStatistics(image, windowLeft + dx, windowTop + dy).getStandardDeviation();
	}
	
	/**
	 * Kept from the last getData so toJava reproduces the last evaluated position.
	 */
	private int dx;
	private int dy;	
	public String toJava()
	{
		return "new Circle(" + radius + ").getStatistics(image, windowLeft + " + dx + ", windowTop + " + dy + ").getStandardDeviation()";
	}

}

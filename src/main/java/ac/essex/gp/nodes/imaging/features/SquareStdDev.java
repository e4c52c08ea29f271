/*
 * Node returning the integral-image standard deviation over a rectangle from the window's top-left
 * corner to a point offset from the centre by distance along angle.
 */
package ac.essex.gp.nodes.imaging.features;

import ac.essex.ooechs.imaging.commons.PixelLoader;

public class SquareStdDev extends AbstractCircularNode
{
	private int dx;
	private int dy;
	private int x1;
	private int x2;
	private int y1;
	private int y2;	
	
	public double getData(PixelLoader image, int windowLeft, int windowTop, int windowWidth, int windowHeight, int radius)
	{
		int centerX = windowWidth / 2;
		int centerY = windowHeight /2;
		
		dx = (int)(centerX + distance * Math.sin(angle));
		dy = (int)(centerY + distance * Math.cos(angle));
		
		// Min and max order the corners so that x1 ≤ x2 and y1 ≤ y2, even when an offset is
		// negative.
		x1 = Math.min(windowLeft, windowLeft + dx);
		x2 = Math.max(windowLeft, windowLeft + dx);
		
		y1 = Math.min(windowTop, windowTop + dy);
		y2 = Math.max(windowTop, windowTop + dy);
		
		return image.getIntegralImage().getStdDeviation(x1, y1, x2, y2);
	}
	
	/**
	 * Uses the dx and dy left by the latest getData call.
	 */
	public String toJava()
	{
		return "image.getIntegralImage().getStdDeviation(windowLeft, windowTop, windowLeft + " + dx + ", windowTop + " + dy + ")";
	}
}

/*
 * Terminal node that reads the image's chromatic green at the DataStack's current x and y and
 * returns it through the debugger; toJava emits the same call.
 */
package ac.essex.gp.nodes.imaging;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class ChromaticGreen extends Terminal
{
	public int getReturnType() { return 2; }
	
	public double execute(DataStack data)
	{
		data.usesImaging = true;
		data.value = data.getImage().getChromaticGreen(data.x, data.y);
		return debugger.record(data.value);		
	}
	
	public String toJava()
	{
		return "image.getChromaticGreen(x, y)";
	}
	
	public int getDefaultRangeType() { return 3; }
}

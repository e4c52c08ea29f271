/*
 * Terminal node that reads the image's chromatic red at the DataStack's current x and y and
 * returns it through the debugger; toJava emits the same call.
 */
package ac.essex.gp.nodes.imaging;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class ChromaticRed extends Terminal
{
	public int getReturnType() { return 2; }
	
	public double execute(DataStack data)
	{
		data.usesImaging = true;
		data.value = data.getImage().getChromaticRed(data.x, data.y);
		return debugger.record(data.value);	
	}
	
	public String toJava()
	{
		return "image.getChromaticRed(x, y)";
	}
	
	public int getDefaultRangeType() { return 3; }
}

/*
 * Terminal node that reads the image's saturation at the DataStack's current x and y and returns
 * it through the debugger; toJava emits the matching Java call.
 */
package ac.essex.gp.nodes.imaging;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class Saturation extends Terminal
{
	public int getReturnType() { return 2; }
	
	public double execute(DataStack data)
	{
		data.usesImaging = true;
		data.value = data.getImage().getSaturation(data.x, data.y);
		return debugger.record(data.value);		
	}
	
	public String toJava()
	{
		return "image.getSaturation(x, y)";
	}
	
	public int getDefaultRangeType() { return 4; }
	
	public String getShortName() { return "Sat"; }
}

/*
 * Terminal node that returns the precomputed value features[index] from the DataStack, routed
 * through the debugger. toJava and getShortName embed the same index, so generated code reads the
 * same entry.
 */
package ac.essex.gp.nodes.generic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class BasicFeature extends Terminal
{
	public BasicFeature(int index)
	{
		this.index = index;
	}
	
	protected int index;
	
	public double execute(DataStack data)
	{
		data.usesImaging = true;
		data.value = data.features[index];
		return debugger.record(data.value);
	}
	
	public Object [] getConstructorArgs() { return new Object[] { Integer.valueOf(index) }; }
	
	public String toJava()
	{
		return "features[" + index + "]";
	}
	
	public String getShortName()
	{
		return "feature" + index;
	}
	
	public int getDefaultRangeType() { return -1; }
	
	public int getReturnType() { return 2; }		
}

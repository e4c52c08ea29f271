/*
 * One-child node that drops the fractional part of its child's value.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class RoundUp extends Node {

	public RoundUp() {
		super(1);
	}
	
	public int getReturnType() {
		return 2;
	}
	
	public int getChildType(int t) {
		return 2;
	}
	
	public double execute(DataStack data) {
		// The int cast truncates toward zero: 3.7 gives 3 and -3.7 gives -3.
		data.value = (int)child[0].execute(data);
		return debugger.record(data.value);
	}
	
	public String toJava() {
		return "(int) " + child[0].getName();
	}
	
	public String getShortName() {
		return "(int)";
	}
}

/*
 * Two-child node that passes its first child's value through, unless that value falls below the
 * second child's value, in which case it yields 0.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class Threshold extends Node {

	public Threshold() {
		super(2);
	}
	
	public int getReturnType() {
		return 2;
	}
	public double execute(DataStack data) {
		double value = child[0].execute(data);
		double value2 = child[1].execute(data);
		// Equal values pass: 5 against 5 stays 5, while 4 against 5 becomes 0.
		if(value < value2) {
			value = 0;
		}
		data.value = value;
		return debugger.record(data.value);
	}
	public String toJava() {
		return "threshold(" + child[0].getName() + ", " + child[1].getName() + ")";
	}
	public int getChildType(int t) {
		return 2;
	}
	public String getShortName() {
		return "distToCentre";
	}
}

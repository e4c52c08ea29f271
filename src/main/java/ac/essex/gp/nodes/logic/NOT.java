/*
 * One-child logic node that inverts its input: exactly 1.0 becomes 0.0, and any other value
 * becomes 1.0.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class NOT extends Node {

	// constructor

	public NOT() {
		super(1);
	}

	public int getReturnType() {
		return 3;
	}

	public int getChildType(int index) {
		return 3;
	}

	public double execute(DataStack data) {
		// Only exact 1.0 counts as true, so inputs of 0.0, 2.0 or NaN all produce 1.0.
		data.value = (child[0].execute(data) !=1.0 ? 1.0 : 0.0 );

		return debugger.record(data.value);
	}

	public String toJava() {
		return "!"+child[0].getName();
	}

	public String getShortName() {
		return "NOT";
	}
}

/*
 * Two-child logic node that yields 0.0 only when both children return exactly 1.0, and 1.0 in
 * every other case.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class NAND extends Node {

	// constructor

	public NAND() {
		super(2);
	}

	public int getReturnType() {
		return 3;
	}

	public int getChildType(int index) {
		return 3;
	}

	public double execute(DataStack data) {
		// The && short-circuits, so when child[0] returns anything but 1.0, child[1] is skipped
		// and the result is 1.0.
		data.value = (child[0].execute(data) ==1.0 && child[1].execute(data) ==1.0 ? 0.0 : 1.0  );

		return debugger.record( data.value );
	}

	public String toJava() {
		return "!("+child[0].getName()+" && "+child[1].getName()+")";
	}

	public String getShortName() {
		return "NAND";
	}
}

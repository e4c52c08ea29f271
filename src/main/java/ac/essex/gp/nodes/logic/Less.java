/*
 * Two-child comparison node that yields 1.0 when the left numeric child is strictly smaller than
 * the right, and 0.0 otherwise.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;

public class Less extends Node {

	// constructor

	public Less() {
		super(2);
	}

	public int getReturnType() {
		return 3;
	}

	public int getChildType(int index) {
		return 2;
	}

	public int getChildConstraint(int index) {
		return (index == 0 ? 2 : 3);
	}

	/**
	 * When the left child is a Terminal, the right child takes that Terminal's range ID, so both
	 * operands share a range. For index 0, a null left child or a non-terminal left child, it
	 * returns -1.
	 */
	public int getChildRangeType(int index) {
		if (index == 1) {
			// look at child 0 and find out what it is
			if (child[0] != null && (child[0] instanceof Terminal)) {
				return ((Terminal)child[0]).getRangeID();
			}
		}

		// if we get here then default
		return -1;
	}


	public double execute(DataStack data) {
		// Equal values give 0.0, for example 2.0 against 2.0. Any NaN operand also yields 0.0.
		data.value = (child[0].execute(data) < child[1].execute(data) ? 1.0 : 0.0 );

		return debugger.record( data.value );
	}


	public String toJava() {
		return child[0].getName()+" < "+child[1].getName();
	}

	public String getShortName() {
		return "<";
	}
}

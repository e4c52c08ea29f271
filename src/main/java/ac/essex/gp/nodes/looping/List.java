package ac.essex.gp.nodes.looping;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Runs its children in order and returns the last one's value.
 */
public class List extends Node {

	// constructor

	public List(int n) {
		super(n);
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int index) {
		return 2;
	}

	public double execute(DataStack data) {
		// Every child runs for its effect on the registers; only the last value is kept.
		for (int i = 0; i < child.length; i++) {
			// With no children the value left in data.value beforehand is returned.
			data.value = child[i].execute(data);
		}

		return debugger.record(data.value);
	}

	public String toJava() {
		// Individual.toJava has already run every child in order, so the last one's name is the value.
		return child[child.length - 1].getName();
	}

	public boolean isOptimisable() {
		// Its children run only for their effect on the registers, so a steady output does not
		// make it removable.
		return false;
	}

	public Object[] getConstructorArgs() {
		// The argument of List(int): the number of children.
		return new Object[]{Integer.valueOf(child.length)};
	}
}

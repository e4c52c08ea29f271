package ac.essex.gp.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

/**
 * The x value of the data stack: the input of maths problems, the column of an image.
 */
public class X extends Terminal {

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack data) {
		// Like every node, it also leaves its value in data.value.
		data.value = data.getX();

		return debugger.record(data.value);
	}

	public String toJava() {
		return "x";
	}
}

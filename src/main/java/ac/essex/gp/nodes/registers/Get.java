/*
 * Terminal that reads one fixed register of the data stack and returns its value through its
 * debugger. It is written in Java as a variable named r followed by the register index.
 */
package ac.essex.gp.nodes.registers;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

/**
 * Reads a register of the data stack (0 before any Set).
 */
public class Get extends Terminal {

	protected int register;

	// constructor

	public Get(int register) {
		this.register = register;
	}

	public int getReturnType() {
		return 2;
	}

	public double execute(DataStack data) {
		data.value = data.getRegister(register);

		return debugger.record(data.value);
	}

	public String toJava() {
		return "r" + register;
	}

	/**
	 * Hands back the register index, the one argument the constructor needs, so another Get for
	 * the same register can be built.
	 */
	public Object[] getConstructorArgs() {
		return new Object[]{Integer.valueOf(register)};
	}

	public String getShortName() {
		return "Get" + register;
	}
}

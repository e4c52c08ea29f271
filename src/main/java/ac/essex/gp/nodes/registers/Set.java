package ac.essex.gp.nodes.registers;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Stores its child's value in a register of the data stack and returns it.
 */
public class Set extends Node {

	protected int register;

	// constructor

	public Set(int register) {
		super(1);
		this.register = register;
	}

	public int getReturnType() {
		return 2;
	}

	public int getChildType(int index) {
		return 2;
	}

	public double execute(DataStack data) {
		data.value = child[0].execute(data);
		// Stored after the child has run, and the same value is returned.
		data.setRegister(register, data.value);

		return debugger.record(data.value);
	}

	public String toJava() {
		// Written as an assignment expression, so the register is written where this node's
		// variable is declared.
		return "(r" + register + " = " + child[0].getName() + ")";
	}

	public boolean isOptimisable() {
		// Removing it would lose the write to the register.
		return false;
	}

	public Object[] getConstructorArgs() {
		// The argument of Set(int): the register number.
		return new Object[]{Integer.valueOf(register)};
	}

	public String getShortName() {
		return "Set" + register;
	}
}

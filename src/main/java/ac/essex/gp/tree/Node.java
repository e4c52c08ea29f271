package ac.essex.gp.tree;

import ac.essex.gp.problems.DataStack;

import java.io.Serializable;

/**
 * A node of a program tree. Its arity is the length of the child array.
 */
public abstract class Node implements Serializable {

	/**
	 * The arity is fixed by the constructor. TreeBuilder and size read child.length.
	 */
	public Node[] child;

	/**
	 * Remembers whether this node returned one single value since its last reset, so that
	 * constant subtrees can be optimised away.
	 */
	public Debugger debugger = new Debugger();

	/**
	 * The variable that Individual.toJava gave this node, null at any other time.
	 */
	public transient String javaName;

	public Node(int numberOfChildren) {
		child = new Node[numberOfChildren];
	}

	public abstract double execute(DataStack data);

	public abstract String toJava();

	public abstract int getReturnType();

	public abstract int getChildType(int index);

	/**
	 * -1 for no constraint, 2 for a terminal that is not an ERC, 3 for an ERC.
	 */
	public int getChildConstraint(int index) {
		return -1;
	}

	/**
	 * -1 for none, 3 for 0..1 and 4 for 0..255; an ERC placed here draws its value in that range.
	 */
	public int getChildRangeType(int index) {
		return -1;
	}

	/**
	 * A node returning false here is never replaced by a Constant during optimisation.
	 */
	public boolean isOptimisable() {
		return true;
	}

	/**
	 * The arguments given to this class's public constructor when a new node is made from it.
	 */
	public Object[] getConstructorArgs() {
		// make uses the first public constructor that takes this many parameters, so the count
		// must match one.
		return new Object[0];
	}

	public String getShortName() {
		return getClass().getSimpleName();
	}

	/**
	 * How a parent's toJava refers to this node.
	 */
	public String getName() {
		// The variable name wins, so a parent written by toJava refers to a function by its
		// variable rather than inlining it again.
		return javaName != null ? javaName : toJava();
	}
}

/*
 * Base of childless nodes: getChildType gives -1 for any index, and getRangeID returns
 * getDefaultRangeType, which is -1 unless overridden.
 */
package ac.essex.gp.tree;

/**
 * A node with no children.
 */
public abstract class Terminal extends Node {

	public Terminal() {
		super(0);
	}

	public int getChildType(int index) {
		return -1;
	}

	public int getDefaultRangeType() {
		return -1;
	}

	public int getRangeID() {
		return getDefaultRangeType();
	}
}

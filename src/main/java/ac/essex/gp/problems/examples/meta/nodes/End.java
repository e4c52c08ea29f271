/*
 * Leaf node that ends a chain of meta settings: it has no children and returns type 1, which
 * matches the child type that the setting nodes require, but it sets nothing.
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public class End extends Node {
    public End() {
        // no children (hence zero parameter)
        super(0);
    }

    public int getReturnType() {
        return 1;
    }

    public double execute(DataStack data) {
        return 1.0;
    }

    public String toJava() {
        return "-- END --";
    }

    /**
     * Never asked in practice, since the constructor gives zero children.
     */
    public int getChildType(int index) {
        return 0;
    }

    public String getShortName() {
        return "End";
    }

    public boolean isOptimisable() {
        return false;
    }
}

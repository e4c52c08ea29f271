package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

public abstract class MetaERC extends BasicERC {
    /**
     * Room for the one child that every meta setting reads.
     */
    public MetaERC() {
        child = new Node[1];
    }

    /**
     * Runs during superclass construction, so a subclass's initialise must not depend on its own
     * fields.
     */
    protected double value = initialise();

    public void jitter() {
        double amount = 0.3;

        // A draw of 0.5 gives 1.3. Applied to 100 the result is 130, and to 0.5 it is 0.65: counts
        // are truncated where they are used.
        double change = 1.0 + (Evolve.getRandomNumber() * amount * 2);
        value = value * change;
    }

    public int getReturnType() {
        return 1;
    }

    public abstract double execute(DataStack data);

    public abstract String toJava();

    /**
     * Every child has type 1, matching the return type, so meta nodes chain until an End.
     */
    public int getChildType(int index) {
        return 1;
    }

    public boolean isOptimisable() {
        return false;
    }

    public int getRangeID() {
        return -1;
    }
}

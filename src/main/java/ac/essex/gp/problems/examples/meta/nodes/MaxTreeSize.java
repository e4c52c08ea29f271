/*
 * Meta setting node that writes a truncated random draw times 20 as the maximum tree size, for
 * example 0.37 giving 7.
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class MaxTreeSize extends MetaERC {
    public double initialise() {
        return (int) (Evolve.getRandomNumber() * 20);
    }

    public double execute(DataStack data) {
        child[0].execute(data);

        GPParams params = (GPParams) data.get("params");
        // The value can be fractional after jitter, so it is cast back to an int here.
        params.setMaxTreeSize((int) value);

        return 1.0;
    }

    public String toJava() {
        return "MAX_TREE_SIZE: " + (int) value;
    }
}

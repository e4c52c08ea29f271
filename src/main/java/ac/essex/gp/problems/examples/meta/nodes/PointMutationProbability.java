/*
 * Meta setting node that writes half of a random draw as the point mutation probability into the
 * GPParams stored under "params".
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class PointMutationProbability extends MetaERC {
    public double initialise() {
        return Evolve.getRandomNumber() / 2;
    }

    public double execute(DataStack data) {
        // The child runs first, so if an ancestor sets this same parameter, the ancestor's value
        // wins.
        child[0].execute(data);

        GPParams params = (GPParams) data.get("params");
        params.setPointMutationProbability(value);

        return 1.0;
    }

    public String toJava() {
        return "POINT_MUTATION_PROBABILITY: " + value;
    }
}

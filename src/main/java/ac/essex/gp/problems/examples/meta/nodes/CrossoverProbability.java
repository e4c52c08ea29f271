/*
 * Meta setting node that writes its random value as the crossover probability into the GPParams
 * stored under "params".
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class CrossoverProbability extends MetaERC {
    public double initialise() {
        return Evolve.getRandomNumber();
    }

    public double execute(DataStack data) {
        // The child runs first, so if an ancestor sets this same parameter, the ancestor's value
        // is the one left.
        child[0].execute(data);

        GPParams params = (GPParams) data.get("params");
        params.setCrossoverProbability(value);

        return 1.0;
    }

    public String toJava() {
        return "CROSSOVER_PROBABILITY: " + value;
    }
}

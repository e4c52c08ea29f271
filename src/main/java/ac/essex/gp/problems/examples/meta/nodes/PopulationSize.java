/*
 * Meta setting node that writes the population size: a draw of 0.5 gives (int) 100 + 50 = 150, so
 * the size starts at 50 or more.
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class PopulationSize extends MetaERC {
    public double initialise() {
        return (int) (Evolve.getRandomNumber() * 200) + 50;
    }

    public double execute(DataStack data) {
        child[0].execute(data);

        GPParams params = (GPParams) data.get("params");
        // Jitter can leave a fractional value, so it is truncated here.
        params.setPopulationSize((int) value);

        return 1.0;
    }

    public String toJava() {
        return "POPULATION_SIZE: " + (int) value;
    }
}

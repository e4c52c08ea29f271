/*
 * Meta setting node that writes the tournament size: a draw of 0.5 gives (int) 4.5 + 1 = 5, so the
 * size starts at 1 or more.
 */
package ac.essex.gp.problems.examples.meta.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

public class TournamentSize extends MetaERC {
    public double initialise() {
        return (int) (Evolve.getRandomNumber() * 9) + 1;
    }

    public double execute(DataStack data) {
        child[0].execute(data);

        GPParams params = (GPParams) data.get("params");
        // Jitter can leave a fractional value, so it is truncated here.
        params.setTournamentSize((int) value);

        return 1.0;
    }

    public String toJava() {
        return "TOURNAMENT_SIZE: " + (int) value;
    }
}

/*
 * Sets up a genetic programming problem that evolves an arithmetic expression approximating the
 * square root of its input. main opens a GPStartDialog with a graphical listener rather than
 * starting the run at once. customiseParameters sets 500 individuals for only 10 generations.
 */
package ac.essex.gp.problems.examples.maths;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.Div;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.X;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.tree.TreeBuilder;
import ac.essex.gp.util.GPStartDialog;

public class MathsProblem extends Problem {
    public static void main(String[] args) {
        MathsProblem p = new MathsProblem();

        new GPStartDialog(null, p, new GraphicalListener());
    }

    public String getName() {
        return "Maths Problem";
    }

    public void initialise(Evolve e, GPParams params) {
        params.registerNode(new Add());
        params.registerNode(new Mul());
        params.registerNode(new Sub());
        params.registerNode(new Div());
        params.registerNode(new X());
        params.registerNode(new SmallIntERC());

        params.setReturnType(2);
    }

    public void customiseParameters(GPParams params) {
        params.setPopulationSize(500);
        params.setGenerations(10);
        params.setTreeBuilder(TreeBuilder.RAMPED_HALF_AND_HALF);
    }

    public void evaluate(Individual ind, DataStack data, Evolve e) {
        double fitness = 0;
        int hits = 0;

        // Tests the 98 inputs 2 to 99, storing each in the DataStack before execute.
        for (int x = 2; x < 100; x++) {
            double expected = Math.sqrt(x);
            data.setX(x);
            double received = ind.execute(data);

            // A hit needs received to equal Math.sqrt exactly, which matters most for perfect
            // squares such as 4 and 9.
            if (received == expected) {
                hits++;
            }

            // Absolute error is summed unscaled, so misses on larger inputs weigh the same per
            // unit as on small ones.
            fitness += Math.abs(expected - received);
        }

        ind.setKozaFitness(fitness);
        ind.setHits(hits);
    }
}

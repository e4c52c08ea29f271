/*
 * Sets up a genetic programming problem that evolves a program to reproduce the static fibonnacci
 * method for inputs 2 to 19. initialise registers the node set, and customiseParameters asks for
 * 500 individuals over 1000 generations built by ramped half-and-half. evaluate scores each
 * individual by its summed relative error and counts exact matches as hits. main runs the
 * evolution with a high-verbosity console listener.
 */
package ac.essex.gp.problems.examples.maths;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.Div;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.X;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.looping.List;
import ac.essex.gp.nodes.looping.Repeat;
import ac.essex.gp.nodes.registers.Get;
import ac.essex.gp.nodes.registers.Set;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.tree.TreeBuilder;

public class Fibonnacci extends Problem {
    public static void main(String[] args) {
        Fibonnacci p = new Fibonnacci();

        Evolve e = new Evolve(p, new ConsoleListener(ConsoleListener.HIGH_VERBOSITY));
        e.run();
    }

    public String getName() {
        return "Fibonnacci Problem";
    }

    public void initialise(Evolve e, GPParams params) {
        // Registers a Set and a Get node for each register index 0, 1 and 2, so evolved programs
        // can store and reload intermediate sums.
        for (int i = 0; i <= 2; i++) {
            params.registerNode(new Set(i));
            params.registerNode(new Get(i));
        }

        params.registerNode(new List(4));
        params.registerNode(new Repeat());
        params.registerNode(new X());
        params.registerNode(new Add());
        params.registerNode(new Mul());
        params.registerNode(new Sub());
        params.registerNode(new Div());
        params.registerNode(new SmallIntERC());

        params.setReturnType(2);
    }

    public void customiseParameters(GPParams params) {
        params.setPopulationSize(500);
        params.setGenerations(1000);
        params.setTreeBuilder(TreeBuilder.RAMPED_HALF_AND_HALF);
    }

    public void evaluate(Individual ind, DataStack data, Evolve e) {
        double fitness = 0;
        int hits = 0;
        int mistakes = 0;

        // Checks 18 cases, x = 2 to 19; each input goes into the DataStack before execute so the
        // individual computes with it.
        for (int x = 2; x < 20; x++) {
            double expected = fibonnacci(x);
            data.setX(x);
            double received = ind.execute(data);

            // Hits need an exact double match, so a result that is only close still counts as a
            // miss.
            if (received == expected) {
                hits++;
            } else {
                mistakes++;
            }

            // Relative error keeps large targets from dominating; expected is at least 2 here, so
            // there is no division by zero.
            fitness += Math.abs(expected - received) / expected;
        }

        ind.setKozaFitness(fitness);
        ind.setHits(hits);
    }

    /**
     * The loop runs the recurrence a set number of times: 0 iterations returns 1, 2 returns 2 (r2
     * = 1, then 2), and 3 returns 3.
     */
    public static int fibonnacci(int iterations) {
        int r0 = 0;
        int r1 = 1;
        int r2 = r1;

        for (int i = 0; i < iterations; i++) {
            r2 = r0 + r1;
            r0 = r1;
            r1 = r2;
        }

        return r2;
    }
}

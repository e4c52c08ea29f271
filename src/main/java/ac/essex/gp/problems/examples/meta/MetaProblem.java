package ac.essex.gp.problems.examples.meta;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.examples.maths.MathsProblem;
import ac.essex.gp.problems.examples.meta.nodes.CrossoverProbability;
import ac.essex.gp.problems.examples.meta.nodes.ERCJitterProbability;
import ac.essex.gp.problems.examples.meta.nodes.ERCMutateProbability;
import ac.essex.gp.problems.examples.meta.nodes.End;
import ac.essex.gp.problems.examples.meta.nodes.MaxTreeSize;
import ac.essex.gp.problems.examples.meta.nodes.PointMutationProbability;
import ac.essex.gp.problems.examples.meta.nodes.PopulationSize;
import ac.essex.gp.problems.examples.meta.nodes.TournamentSize;

/**
 * An example of Meta GP. This problem tries to find the settings which will
 * enable another problem to be solved easier.
 */
public class MetaProblem extends Problem {
    public static void main(String[] args) {
        new Evolve(new MetaProblem(new MathsProblem()), new ConsoleListener(ConsoleListener.HIGH_VERBOSITY)).run();
    }

    Problem otherProblem;

    public String getName() {
        return "Meta GP Problem";
    }

    /**
     * evaluate dereferences otherProblem, so it must not be null.
     */
    public MetaProblem(Problem otherProblem) {
        this.otherProblem = otherProblem;
    }

    public void initialise(Evolve e, GPParams params) {
        params.registerNode(new CrossoverProbability());
        params.registerNode(new ERCJitterProbability());
        params.registerNode(new ERCMutateProbability());
        params.registerNode(new PointMutationProbability());
        params.registerNode(new PopulationSize());
        params.registerNode(new TournamentSize());
        params.registerNode(new MaxTreeSize());
        params.registerNode(new End());

        // Matches the return type shared by MetaERC and End, so any chain of them is a valid tree.
        params.setReturnType(1);
    }

    public void customiseParameters(GPParams params) {
        // smaller tree size so we can solve our problem quicker =)
        params.setMaxTreeSize(9);
        params.setPopulationSize(20);
        // need an elite count of 1 (what's better than the best?)
        params.setEliteCount(1);
        params.setGenerations(100);
        // need to set it to always mutate
        params.setCrossoverProbability(0.0);
        params.setMutationProbability(1.0);
        // turn optimisation off, it's not for this problem
        params.setOptimisationEnabled(false);
    }

    public void evaluate(Individual ind, DataStack data, Evolve e) {
        // A fresh GPParams for each individual, so settings from one individual never leak into
        // the next.
        GPParams otherParams = new GPParams();
        otherProblem.initialise(null, otherParams);
        // Set after initialise so that the generation count is always 10.
        otherParams.setGenerations(10);

        // Must precede execute, since every meta node reads "params" from the data stack.
        data.add("params", otherParams);

        // Running the tree writes the evolved settings into otherParams. Its return value is not
        // used.
        ind.execute(data);

        ConsoleListener gpinterface = new ConsoleListener();
        double score = 0;

        // run the other problem 5 times
        try {
            for (int i = 0; i < 5; i++) {
                Evolve gp = new Evolve(otherProblem, gpinterface, otherParams);
                gp.run();

                // Lower is better. The score is the effort spent across the five runs, plus the
                // penalty below.
                score += gpinterface.getTotalIndividualsEvaluated();

                // add 100 if it didn't find the solution
                if (!gpinterface.bestIndividualWasIdeal()) {
                    score += 100;
                }
            }
        } catch (Exception err) {
            // A run that throws gets the worst possible fitness.
            score = Double.MAX_VALUE;
        }

        ind.setKozaFitness(score);
    }
}

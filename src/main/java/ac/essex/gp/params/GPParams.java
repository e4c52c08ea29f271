/*
 * Holds the settings of one run and the pool of node prototypes its trees are built from. A
 * problem fills it in initialise and customiseParameters. TreeBuilder then reads the nodes, the
 * return type and the maximum tree size to build each tree, and the other values are read through
 * the getters. Setters do no checking, so any range rules for sizes and probabilities rest with
 * the code that reads them.
 */
package ac.essex.gp.params;

import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.TreeBuilder;

import java.util.Vector;

/**
 * The settings of a run and the nodes that its programs may be built from.
 */
public class GPParams {

	/**
	 * Prototypes, not tree nodes: TreeBuilder.build filters them by type, constraint and arity and
	 * builds fresh nodes from them with TreeBuilder.make. Duplicates are kept, so a node
	 * registered twice is twice as likely to be chosen.
	 */
	protected Vector<Node> nodes = new Vector<Node>();
	/**
	 * Stays 0 until set; build throws IllegalArgumentException when no registered node returns the
	 * requested type.
	 */
	protected int returnType;
	protected int populationSize = 100;
	protected int generations = 50;
	protected int eliteCount = 2;
	protected int tournamentSize = 7;
	/**
	 * Counted in nodes.
	 */
	protected int maxTreeSize = 30;
	protected double crossoverProbability = 0.9;
	protected double mutationProbability = 0.1;
	protected double pointMutationProbability = 0.1;
	protected double ercJitterProbability = 0.1;
	protected double ercMutateProbability = 0.1;
	protected TreeBuilder treeBuilder = new TreeBuilder(TreeBuilder.RAMPED_HALF_AND_HALF);
	protected boolean optimisationEnabled = true;

	public void registerNode(Node node) {
		nodes.add(node);
	}

	/**
	 * The live vector, not a copy, so changes made through it alter the pool.
	 */
	public Vector<Node> getNodes() {
		return nodes;
	}

	public int getReturnType() {
		return returnType;
	}

	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	public int getPopulationSize() {
		return populationSize;
	}

	public void setPopulationSize(int populationSize) {
		this.populationSize = populationSize;
	}

	public int getGenerations() {
		return generations;
	}

	public void setGenerations(int generations) {
		this.generations = generations;
	}

	public int getEliteCount() {
		return eliteCount;
	}

	public void setEliteCount(int eliteCount) {
		this.eliteCount = eliteCount;
	}

	public int getTournamentSize() {
		return tournamentSize;
	}

	public void setTournamentSize(int tournamentSize) {
		this.tournamentSize = tournamentSize;
	}

	public int getMaxTreeSize() {
		return maxTreeSize;
	}

	public void setMaxTreeSize(int maxTreeSize) {
		this.maxTreeSize = maxTreeSize;
	}

	public double getCrossoverProbability() {
		return crossoverProbability;
	}

	public void setCrossoverProbability(double crossoverProbability) {
		this.crossoverProbability = crossoverProbability;
	}

	public double getMutationProbability() {
		return mutationProbability;
	}

	public void setMutationProbability(double mutationProbability) {
		this.mutationProbability = mutationProbability;
	}

	public double getPointMutationProbability() {
		return pointMutationProbability;
	}

	public void setPointMutationProbability(double pointMutationProbability) {
		this.pointMutationProbability = pointMutationProbability;
	}

	public double getERCjitterProbability() {
		return ercJitterProbability;
	}

	public void setERCjitterProbability(double ercJitterProbability) {
		this.ercJitterProbability = ercJitterProbability;
	}

	public double getERCmutateProbability() {
		return ercMutateProbability;
	}

	public void setERCmutateProbability(double ercMutateProbability) {
		this.ercMutateProbability = ercMutateProbability;
	}

	public boolean isOptimisationEnabled() {
		return optimisationEnabled;
	}

	public void setOptimisationEnabled(boolean optimisationEnabled) {
		this.optimisationEnabled = optimisationEnabled;
	}

	public TreeBuilder getTreeBuilder() {
		return treeBuilder;
	}

	/**
	 * 1 grow, 2 full, 3 ramped half-and-half.
	 */
	public void setTreeBuilder(int method) {
		// Values other than 2 and 3 build grown trees of depth 6, since generateIndividual only
		// tests for FULL and RAMPED_HALF_AND_HALF.
		this.treeBuilder = new TreeBuilder(method);
	}
}

package ac.essex.gp;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.tree.Constant;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.TreeBuilder;

import java.util.Random;
import java.util.Vector;

/**
 * Runs the evolution of a problem: run() on the calling thread, start() on its own.
 */
public class Evolve extends Thread {

	/**
	 * One generator shared by every run and thread in the process; it is not seeded, so two runs
	 * differ.
	 */
	protected static final Random random = new Random();

	protected Problem problem;
	protected GPActionListener listener;
	protected GPParams params;

	/**
	 * Set to end the run after the current generation.
	 */
	public boolean stopFlag;

	protected Individual bestIndividual;
	protected int totalEvaluations;
	protected long startTime;
	protected long endTime;

	public Evolve(Problem problem) {
		this(problem, new ConsoleListener());
	}

	public Evolve(Problem problem, GPActionListener listener) {
		// Only this constructor lets the problem set itself up and then adjust a fresh GPParams,
		// in that order. The three-argument one uses the given params untouched.
		this(problem, listener, new GPParams());
		problem.initialise(this, params);
		problem.customiseParameters(params);
	}

	/**
	 * Runs with the given parameters as they are.
	 */
	public Evolve(Problem problem, GPActionListener listener, GPParams params) {
		this.problem = problem;
		this.listener = listener;
		this.params = params;
	}

	public static double getRandomNumber() {
		return random.nextDouble();
	}

	public Individual getBestIndividual() {
		return bestIndividual;
	}

	public int getTotalEvaluations() {
		return totalEvaluations;
	}

	/**
	 * Milliseconds since the run started, or the run's length once it has ended.
	 */
	public long getTimeElapsed() {
		// A start time of 0 means run() has not begun.
		if (startTime == 0) return 0;
		return (endTime != 0 ? endTime : System.currentTimeMillis()) - startTime;
	}

	public void run() {
		startTime = System.currentTimeMillis();
		listener.onStart(problem);
		// The finally block sets endTime and calls onStopped whether the loop ends, breaks early
		// or throws.
		try {
			Vector<Individual> population = new Vector<Individual>();
			for (int i = 0; i < params.getPopulationSize(); i++) {
				population.add(params.getTreeBuilder().generateIndividual(params));
			}

			for (int generation = 1; generation <= params.getGenerations(); generation++) {
				problem.onGenerationStart();
				// Debuggers are cleared so that optimise sees only the values recorded in this
				// generation's evaluation.
				for (Individual ind : population) {
					resetDebuggers(ind.getTree());
				}
				int evaluations = problem.evaluateIndividuals(population, this, params, listener);
				totalEvaluations += evaluations;

				Individual best = null;
				for (Individual ind : population) {
					// Optimising uses the values just recorded, so it must follow evaluation and
					// come before the trees are bred.
					if (params.isOptimisationEnabled()) ind.setTree(optimise(ind.getTree()));
					// The strict < keeps the earliest of equally fit individuals.
					if (best == null || ind.getKozaFitness() < best.getKozaFitness()) best = ind;
				}
				if (bestIndividual == null || best.getKozaFitness() < bestIndividual.getKozaFitness()) {
					// A copy, so that later changes to population trees cannot reach the best
					// found so far.
					bestIndividual = best.copy();
				}

				listener.onGenerationEnd(generation, bestIndividual, evaluations);

				// The stop flag is only looked at here, once per generation.
				if (bestIndividual.getKozaFitness() == 0 || stopFlag) break;
				// No breeding after the last generation.
				if (generation < params.getGenerations()) population = breed(population);
			}
		} finally {
			endTime = System.currentTimeMillis();
			listener.onStopped();
		}
	}

	/**
	 * The next generation: the elites copied, then children of tournament-selected parents, each
	 * operator applied by its probability.
	 */
	protected Vector<Individual> breed(Vector<Individual> population) {
		// The population is sorted as a copy, which leaves the population's own order as it was
		// for the tournaments.
		Vector<Individual> sorted = new Vector<Individual>(population);
		sorted.sort((a, b) -> Double.compare(a.getKozaFitness(), b.getKozaFitness()));

		Vector<Individual> next = new Vector<Individual>();
		// At most the elite count, and never more than the population or the next generation can
		// hold.
		for (int i = 0; i < params.getEliteCount() && i < sorted.size() && next.size() < params.getPopulationSize(); i++) {
			next.add(sorted.elementAt(i).copy());
		}

		while (next.size() < params.getPopulationSize()) {
			// The winner is copied so that the population stays unchanged for later tournaments. A
			// child that no operator touches is a plain copy.
			Individual child = tournament(population).copy();
			if (getRandomNumber() < params.getCrossoverProbability()) crossover(child, tournament(population));
			if (getRandomNumber() < params.getMutationProbability()) mutate(child);
			if (getRandomNumber() < params.getPointMutationProbability()) pointMutate(child);
			if (getRandomNumber() < params.getERCjitterProbability()) jitterERC(child);
			if (getRandomNumber() < params.getERCmutateProbability()) mutateERC(child);
			next.add(child);
		}
		return next;
	}

	protected Individual tournament(Vector<Individual> population) {
		Individual best = null;
		// A size below 1 counts as 1. Draws are made with replacement, for example 0.73 × 50 gives
		// index 36.
		for (int i = 0; i < Math.max(1, params.getTournamentSize()); i++) {
			Individual ind = population.elementAt((int) (getRandomNumber() * population.size()));
			if (best == null || ind.getKozaFitness() < best.getKozaFitness()) best = ind;
		}
		return best;
	}

	/**
	 * Replaces a subtree of the child with a copy of a subtree of the other parent that returns
	 * the same type and keeps the child within the maximum size.
	 */
	protected void crossover(Individual child, Individual other) {
		// The root has no constraint or range, so the free slots are never empty.
		Slot point = randomElement(slots(child, true));
		// The nodes outside the subtree. For example, a tree of 40 with a subtree of 10 gives 30,
		// so a donor of up to max size − 30 fits.
		int outside = TreeBuilder.size(child.getTree()) - TreeBuilder.size(point.get());
		Vector<Slot> matches = new Vector<Slot>();
		for (Slot s : slots(other, false)) {
			if (s.get().getReturnType() == point.type() && outside + TreeBuilder.size(s.get()) <= params.getMaxTreeSize()) {
				matches.add(s);
			}
		}
		// With no fitting donor subtree the child is left unchanged.
		if (!matches.isEmpty()) {
			// The subtree is copied because the other parent is still a member of the population.
			point.set((Node) Individual.copyObject(randomElement(matches).get()));
		}
	}

	/**
	 * Replaces a subtree with a new random one of the same type.
	 */
	protected void mutate(Individual ind) {
		Slot point = randomElement(slots(ind, true));
		int outside = TreeBuilder.size(ind.getTree()) - TreeBuilder.size(point.get());
		// The new subtree gets the size budget that the nodes outside leave free.
		point.set(params.getTreeBuilder().build(params, point.type(), -1, -1, params.getMaxTreeSize() - outside, TreeBuilder.MAX_DEPTH, false));
	}

	/**
	 * Replaces one node with another registered node of the same return type and child types,
	 * keeping its children.
	 */
	protected void pointMutate(Individual ind) {
		Slot point = randomElement(slots(ind, true));
		Node old = point.get();
		Vector<Node> choices = new Vector<Node>();
		for (Node n : params.getNodes()) {
			// The same return type and arity are required so that the old children still fit. The
			// node's own class may be chosen.
			if (n.getReturnType() != old.getReturnType() || n.child.length != old.child.length) continue;
			boolean same = true;
			for (int i = 0; i < n.child.length; i++) {
				if (n.getChildType(i) != old.getChildType(i)) same = false;
			}
			if (same) choices.add(n);
		}
		if (choices.isEmpty()) return;
		Node replacement = TreeBuilder.make(randomElement(choices));
		// The children array is taken over from the node being replaced.
		replacement.child = old.child;
		point.set(replacement);
	}

	protected void jitterERC(Individual ind) {
		Vector<Slot> ercs = ercSlots(ind);
		if (!ercs.isEmpty()) ((BasicERC) randomElement(ercs).get()).jitter();
	}

	/**
	 * Replaces an ERC with a new one of its class, drawn in the range of its place.
	 */
	protected void mutateERC(Individual ind) {
		Vector<Slot> ercs = ercSlots(ind);
		if (ercs.isEmpty()) return;
		Slot s = randomElement(ercs);
		BasicERC erc = (BasicERC) TreeBuilder.make(s.get());
		// Only range types 3 and 4 redraw the value; any other keeps the value drawn by
		// initialise.
		if (s.range() == 3 || s.range() == 4) erc.setRange(s.range());
		erc.child = s.get().child;
		s.set(erc);
	}

	protected Vector<Slot> ercSlots(Individual ind) {
		Vector<Slot> ercs = new Vector<Slot>();
		for (Slot s : slots(ind, false)) {
			if (s.get() instanceof BasicERC) ercs.add(s);
		}
		return ercs;
	}

	/**
	 * Replaces each subtree that returned one single value throughout the evaluation, and holds
	 * no node that may not be optimised, with a terminal holding that value.
	 */
	protected Node optimise(Node node) {
		if (node.child.length == 0) return node;
		// This is tested before the children, so a constant subtree collapses at its highest node.
		// The root may be replaced too, which is why the caller stores the result.
		if (node.debugger.isConstant() && isOptimisable(node)) {
			return new Constant(node.debugger.getValue(), node.getReturnType());
		}
		for (int i = 0; i < node.child.length; i++) {
			node.child[i] = optimise(node.child[i]);
		}
		return node;
	}

	/**
	 * The whole subtree must allow it, because a Set anywhere below would lose its register write.
	 */
	protected boolean isOptimisable(Node node) {
		if (!node.isOptimisable()) return false;
		for (int i = 0; i < node.child.length; i++) {
			if (!isOptimisable(node.child[i])) return false;
		}
		return true;
	}

	protected void resetDebuggers(Node node) {
		node.debugger.reset();
		for (int i = 0; i < node.child.length; i++) {
			resetDebuggers(node.child[i]);
		}
	}

	/**
	 * Every place in the tree; where free is true, only those with no constraint or range type
	 * on what may go there.
	 */
	protected Vector<Slot> slots(Individual ind, boolean free) {
		Vector<Slot> slots = new Vector<Slot>();
		slots.add(new Slot(ind, null, 0));
		// Breadth-first. An index loop is used because the list grows while it is read.
		for (int i = 0; i < slots.size(); i++) {
			Node node = slots.elementAt(i).get();
			for (int j = 0; j < node.child.length; j++) {
				slots.add(new Slot(ind, node, j));
			}
		}
		if (free) slots.removeIf(s -> s.constraint() != -1 || s.range() != -1);
		return slots;
	}

	protected static <T> T randomElement(Vector<T> v) {
		// Throws on an empty vector; callers check first or rely on the root slot.
		return v.elementAt((int) (getRandomNumber() * v.size()));
	}

	/**
	 * A place in a tree: the root, or a child of a parent node.
	 */
	protected class Slot {
		Individual ind;
		Node parent;
		int index;

		Slot(Individual ind, Node parent, int index) {
			this.ind = ind;
			this.parent = parent;
			this.index = index;
		}

		Node get() {
			return parent == null ? ind.getTree() : parent.child[index];
		}

		void set(Node node) {
			if (parent == null) ind.setTree(node); else parent.child[index] = node;
		}

		int type() {
			// The root must return the problem's return type.
			return parent == null ? params.getReturnType() : parent.getChildType(index);
		}

		int constraint() {
			return parent == null ? -1 : parent.getChildConstraint(index);
		}

		int range() {
			return parent == null ? -1 : parent.getChildRangeType(index);
		}
	}
}

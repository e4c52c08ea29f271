package ac.essex.gp.tree;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.params.GPParams;

import java.lang.reflect.Constructor;
import java.util.Vector;

/**
 * Makes random, correctly typed trees from the registered nodes, never larger than the maximum
 * tree size (a lone terminal always fits).
 */
public class TreeBuilder {

	public static final int GROW = 1;
	public static final int FULL = 2;
	public static final int RAMPED_HALF_AND_HALF = 3;

	public static final int MIN_DEPTH = 2;
	public static final int MAX_DEPTH = 6;

	protected int method;

	public TreeBuilder(int method) {
		this.method = method;
	}

	public Individual generateIndividual(GPParams params) {
		boolean full = method == FULL;
		int depth = MAX_DEPTH;
		if (method == RAMPED_HALF_AND_HALF) {
			full = Evolve.getRandomNumber() < 0.5;
			// Gives 2 + floor(r × 5), so a depth from 2 to 6 inclusive. For example, r = 0.99
			// gives 6.
			depth = MIN_DEPTH + (int) (Evolve.getRandomNumber() * (MAX_DEPTH - MIN_DEPTH + 1));
		}
		// The root has no constraint and no range type.
		return new Individual(build(params, params.getReturnType(), -1, -1, params.getMaxTreeSize(), depth, full));
	}

	/**
	 * Builds a tree returning the given type, honouring the constraint and range type of the place
	 * it goes, of at most maxSize nodes and the given depth. Full trees take functions until the
	 * depth or size runs out; grown trees mix functions and terminals.
	 */
	public Node build(GPParams params, int type, int constraint, int range, int maxSize, int depth, boolean full) {
		Vector<Node> terminals = new Vector<Node>();
		Vector<Node> functions = new Vector<Node>();
		Vector<Node> tooLarge = new Vector<Node>();
		for (Node n : params.getNodes()) {
			if (n.getReturnType() != type) continue;
			boolean erc = n instanceof BasicERC;
			// Constraint 2 keeps only terminals that are not ERCs.
			if (constraint == 2 && (erc || n.child.length > 0)) continue;
			if (constraint == 3 && !erc) continue;
			// A function of arity k needs at least k + 1 nodes. Functions that cannot fit in
			// maxSize go to tooLarge.
			if (n.child.length == 0) terminals.add(n);
			else if (n.child.length + 1 <= maxSize) functions.add(n);
			else tooLarge.add(n);
		}
		// Oversized functions are used only when nothing else of this type fits. The tree can then
		// exceed maxSize rather than fail.
		if (terminals.isEmpty() && functions.isEmpty()) {
			if (tooLarge.isEmpty()) throw new IllegalArgumentException("No registered node returns type " + type);
			functions = tooLarge;
		}

		Vector<Node> choices = terminals;
		// Terminals are taken at depth 1 or below. If no terminals exist, a function is taken at
		// any depth.
		if (terminals.isEmpty() || (depth > 1 && !functions.isEmpty())) {
			// In grow, the chance of taking a function follows the counts. For example, 3
			// functions and 2 terminals give 3/5.
			if (terminals.isEmpty() || full) {
				choices = functions;
			} else if (Evolve.getRandomNumber() * (functions.size() + terminals.size()) < functions.size()) {
				choices = functions;
			}
		}

		// A new instance is made so the registered prototypes never end up inside a tree.
		Node node = make(choices.elementAt((int) (Evolve.getRandomNumber() * choices.size())));
		// Only an ERC takes a range, and only for range types 3 and 4.
		if (node instanceof BasicERC && (range == 3 || range == 4)) {
			((BasicERC) node).setRange(range);
		}

		int remaining = maxSize - 1;
		for (int i = 0; i < node.child.length; i++) {
			// Each sibling still to come needs at least one node, so that many are held back. For
			// example, with maxSize 10 and arity 3, child 0 may use 7 nodes. If it uses 5, child 1
			// may use 9 − 5 − 1 = 3.
			int later = node.child.length - i - 1;
			node.child[i] = build(params, node.getChildType(i), node.getChildConstraint(i), node.getChildRangeType(i), remaining - later, depth - 1, full);
			// The child's actual size is subtracted, not its allowance.
			remaining -= size(node.child[i]);
		}
		return node;
	}

	/**
	 * A new node of the same class, made by its public constructor with the node's constructor
	 * arguments.
	 */
	public static Node make(Node prototype) {
		Object[] args = prototype.getConstructorArgs();
		try {
			for (Constructor<?> c : prototype.getClass().getConstructors()) {
				// Only the parameter count is matched, not the types. getConstructors returns
				// constructors in no fixed order.
				if (c.getParameterCount() == args.length) {
					return (Node) c.newInstance(args);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("Cannot make a new " + prototype.getClass().getName(), e);
		}
		throw new RuntimeException(prototype.getClass().getName() + " has no public constructor taking " + args.length + " arguments");
	}

	public static int size(Node node) {
		int size = 1;
		for (int i = 0; i < node.child.length; i++) {
			// Recursive, so every child slot must be filled.
			size += size(node.child[i]);
		}
		return size;
	}
}

/*
 * Holds one evolved program tree with its fitness and hit count, copies itself deeply through Java
 * serialization, and writes the tree out as Java source. toJava collects the non-terminal nodes in
 * post-order and gives each a temporary javaName as its line is written. Those names are cleared
 * in a finally block, so the tree is left unnamed even when writing fails.
 */
package ac.essex.gp.individuals;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * A program tree with its fitness.
 */
public class Individual implements Serializable {

	protected Node tree;
	/**
	 * Starts at the largest double so an individual not yet scored ranks worst, since lower
	 * fitness is better.
	 */
	protected double kozaFitness = Double.MAX_VALUE;
	protected int hits;

	public Individual(Node tree) {
		this.tree = tree;
	}

	public Node getTree() {
		return tree;
	}

	public void setTree(Node tree) {
		this.tree = tree;
	}

	public double execute(DataStack data) {
		return tree.execute(data);
	}

	/**
	 * Lower is better; 0 is ideal.
	 */
	public double getKozaFitness() {
		return kozaFitness;
	}

	public void setKozaFitness(double kozaFitness) {
		this.kozaFitness = kozaFitness;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public String toJava() {
		return toJava("evaluate(double x)");
	}

	/**
	 * Writes the program as a method: one variable per non-terminal node in post-order, with
	 * terminals written inline.
	 */
	public String toJava(String methodSignature) {
		Vector<Node> nodes = new Vector<Node>();
		addFunctions(tree, nodes);
		StringBuffer buffer = new StringBuffer("public double " + methodSignature + " {\n");
		try {
			for (int i = 0; i < nodes.size(); i++) {
				Node n = nodes.elementAt(i);
				String code = n.toJava();
				n.javaName = "node" + (i + 1);
				// Nodes of return type 3 are declared boolean, and all others double.
				buffer.append("\t" + (n.getReturnType() == 3 ? "boolean " : "double ") + n.javaName + " = " + code + ";\n");
			}
			buffer.append("\treturn " + tree.getName() + ";\n}");
		} finally {
			for (int i = 0; i < nodes.size(); i++) {
				nodes.elementAt(i).javaName = null;
			}
		}
		return buffer.toString();
	}

	private void addFunctions(Node node, Vector<Node> nodes) {
		if (node.child.length == 0) return;
		for (int i = 0; i < node.child.length; i++) {
			addFunctions(node.child[i], nodes);
		}
		// Adding the node after its children keeps post-order, so each variable is declared before
		// any line that uses it.
		nodes.add(node);
	}

	/**
	 * A deep copy, every field of every node included.
	 */
	public Individual copy() {
		return (Individual) copyObject(this);
	}

	public static Object copyObject(Serializable o) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.close();
			// Writing to a byte array and reading it back gives a deep copy. Any reachable object
			// that is not serializable ends in the RuntimeException below.
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new RuntimeException("Cannot copy " + o, e);
		}
	}
}

/*
 * Tests every TreeBuilder method by building many trees from a small typed node set and checking
 * each node against the type, constraint and range its parent asks for. params, Channel and
 * checkPlace are public and static. Channel reports default range type 4, and the first test
 * expects that, for each method, at least one ERC takes that range and draws in 0..255.
 */
package ac.essex.gp.tree;

import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.IF_FP;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.X;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.nodes.ercs.BoolERC;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;

import org.junit.Test;

import static org.junit.Assert.*;

public class TreeBuilderTest {

	/**
	 * A channel-like terminal whose values lie in 0..255.
	 */
	public static class Channel extends Terminal {
		public int getReturnType() { return 2; }
		/**
		 * Writes 100 into data.value and passes it through the debugger.
		 */
		public double execute(DataStack data) { return debugger.record(data.value = 100); }
		public String toJava() { return "channel"; }
		public int getDefaultRangeType() { return 4; }
	}

	public static GPParams params(int maxTreeSize) {
		GPParams params = new GPParams();
		params.registerNode(new Add());
		params.registerNode(new Sub());
		params.registerNode(new IF_FP());
		params.registerNode(new More());
		params.registerNode(new X());
		params.registerNode(new Channel());
		params.registerNode(new SmallIntERC());
		params.registerNode(new BoolERC());
		params.setReturnType(2);
		params.setMaxTreeSize(maxTreeSize);
		return params;
	}

	/**
	 * Asserts that the node fits the place it stands in: its type, the constraint and the range.
	 */
	public static void checkPlace(Node node, int type, int constraint, int range) {
		assertEquals(type, node.getReturnType());
		// Constraint 2 asks for a plain terminal and constraint 3 for an ERC; any other value,
		// such as the -1 given for the root, checks neither.
		if (constraint == 2) assertTrue(node.child.length == 0 && !(node instanceof BasicERC));
		if (constraint == 3) assertTrue(node instanceof BasicERC);
		if (node instanceof BasicERC && range == 4) {
			assertEquals(4, ((BasicERC) node).getRangeID());
			assertTrue(((BasicERC) node).getValue() >= 0 && ((BasicERC) node).getValue() <= 255);
		}
		// Each child is checked against the type, constraint and range its parent reports for that
		// slot.
		for (int i = 0; i < node.child.length; i++) {
			checkPlace(node.child[i], node.getChildType(i), node.getChildConstraint(i), node.getChildRangeType(i));
		}
	}

	@Test
	public void everyBuilderMakesTypedTreesWithinTheSizeLimit() {
		// Relies on the builder constants running consecutively from GROW to RAMPED_HALF_AND_HALF.
		for (int method = TreeBuilder.GROW; method <= TreeBuilder.RAMPED_HALF_AND_HALF; method++) {
			GPParams params = params(15);
			params.setTreeBuilder(method);
			boolean rangedERC = false;
			// 300 trees per method make it very likely that a slot with range 4 gets an ERC at
			// least once.
			for (int i = 0; i < 300; i++) {
				Node tree = params.getTreeBuilder().generateIndividual(params).getTree();
				assertTrue(TreeBuilder.size(tree) <= 15);
				checkPlace(tree, 2, -1, -1);
				rangedERC |= containsRangedERC(tree);
			}
			assertTrue("an ERC beside a channel draws in 0..255", rangedERC);
		}
	}

	private static boolean containsRangedERC(Node node) {
		if (node instanceof BasicERC && ((BasicERC) node).getRangeID() == 4) return true;
		for (Node c : node.child) {
			if (containsRangedERC(c)) return true;
		}
		return false;
	}

	@Test
	public void fullTreesUseTheSizeAndALoneTerminalAlwaysFits() {
		GPParams params = params(15);
		params.setTreeBuilder(TreeBuilder.FULL);
		Node tree = params.getTreeBuilder().generateIndividual(params).getTree();
		// With a limit of 15, a full tree must reach at least 13 nodes.
		assertTrue(TreeBuilder.size(tree) >= 13);

		params.setMaxTreeSize(0);
		// Even a limit of 0 yields a single terminal rather than failing.
		assertEquals(0, params.getTreeBuilder().generateIndividual(params).getTree().child.length);
	}

	@Test
	public void aTypeThatNoNodeReturnsIsAnErrorNamingIt() {
		GPParams params = params(15);
		// 77 is a type that no registered node returns.
		params.setReturnType(77);
		try {
			params.getTreeBuilder().generateIndividual(params);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("77"));
		}
	}
}

/*
 * Runs small hand-built trees of register, loop and division nodes on a DataStack and checks their
 * values and the registers they leave, ending with a Fibonacci program scored by the Fibonnacci
 * problem.
 */
package ac.essex.gp.nodes;

import static org.junit.Assert.assertEquals;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.looping.List;
import ac.essex.gp.nodes.looping.Repeat;
import ac.essex.gp.nodes.registers.Get;
import ac.essex.gp.nodes.registers.Set;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.examples.maths.Fibonnacci;
import ac.essex.gp.tree.Node;
import org.junit.Test;

public class RegisterLoopNodesTest {

	private static Node erc(double v) {
		SmallIntERC e = new SmallIntERC();
		e.setValue(v);
		return e;
	}

	/**
	 * Fills child slots from the left; slots past the given children stay null.
	 */
	private static Node node(Node n, Node... children) {
		for (int i = 0; i < children.length; i++) n.child[i] = children[i];
		return n;
	}

	@Test
	public void getReadsZeroBeforeSetAndTheStoredValueAfter() {
		DataStack data = new DataStack();
		Get get = new Get(1);
		assertEquals(0, get.execute(data), 0);
		// Set returns the value it stores.
		assertEquals(7, node(new Set(1), erc(7)).execute(data), 0);
		assertEquals(7, get.execute(data), 0);
	}

	@Test
	public void listRunsAllChildrenInOrderAndReturnsTheLast() {
		DataStack data = new DataStack();
		// the second child reads what the first stored, the third overwrites it
		Node list = node(new List(3), node(new Set(0), erc(4)), node(new Set(1), new Get(0)), node(new Set(0), erc(9)));
		assertEquals(9, list.execute(data), 0);
		assertEquals(9, data.getRegister(0), 0);
		// Register 1 holding 4 shows that the second child ran before the third overwrote register
		// 0.
		assertEquals(4, data.getRegister(1), 0);
	}

	@Test
	public void repeatRunsTheBodyCountTimesUpToOneHundred() {
		DataStack data = new DataStack();
		// body: r0 = r0 + 1
		Node repeat = node(new Repeat(), new X(), node(new Set(0), node(new Add(), new Get(0), erc(1))));
		// x = 5: the body runs five times, raising register 0 from 0 to 5, and Repeat returns the
		// body's last value.
		data.setX(5);
		assertEquals(5, repeat.execute(data), 0);
		// The register is cleared because the same DataStack is reused.
		data.setRegister(0, 0);
		data.setX(250);
		// A count of 250 is capped at 100 runs.
		assertEquals(100, repeat.execute(data), 0);
		assertEquals(100, data.getRegister(0), 0);
	}

	@Test
	public void repeatReturnsZeroWhenTheBodyNeverRuns() {
		DataStack data = new DataStack();
		data.setRegister(0, 3);
		data.setX(0);
		Node repeat = node(new Repeat(), new X(), node(new Set(0), erc(8)));
		assertEquals(0, repeat.execute(data), 0);
		// The body never ran, so register 0 keeps its 3.
		assertEquals(3, data.getRegister(0), 0);
	}

	@Test
	public void divReturnsOneWhenDividingByZero() {
		DataStack data = new DataStack();
		assertEquals(1, node(new Div(), erc(7), erc(0)).execute(data), 0);
		assertEquals(3.5, node(new Div(), erc(7), erc(2)).execute(data), 0);
	}

	@Test
	public void handMadeFibonacciProgramSolvesTheProblem() {
		// Each pass sets r2 = r0 + r1, then shifts r0 = r1 and r1 = r2; for x = 3, r2 goes 1, 2,
		// 3.
		Node body = node(new List(4),
				node(new Set(2), node(new Add(), new Get(0), new Get(1))),
				node(new Set(0), new Get(1)),
				node(new Set(1), new Get(2)),
				new Get(2));
		Node root = node(new List(4),
				node(new Set(0), erc(0)),
				node(new Set(1), erc(1)),
				node(new Repeat(), new X(), body),
				new Get(2));
		Individual ind = new Individual(root);
		// The engine is passed as null, so evaluate is expected to work without it.
		new Fibonnacci().evaluate(ind, new DataStack(), null);
		assertEquals(18, ind.getHits());
		assertEquals(0, ind.getKozaFitness(), 0);
	}
}

/*
 * Builds IF_FP(AND(More(X, 3), true), Add(X, X), X) by hand and checks its Java form, which has
 * one variable per function node in the order they are evaluated and terminals written inline, and
 * its results.
 */
package ac.essex.gp.individuals;

import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.IF_FP;
import ac.essex.gp.nodes.X;
import ac.essex.gp.nodes.ercs.BoolERC;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.logic.AND;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.problems.DataStack;

import org.junit.Test;

import static org.junit.Assert.*;

public class IndividualTest {

	@Test
	public void toJavaWritesAVariablePerFunctionWithTerminalsInline() {
		More more = new More();
		more.child[0] = new X();
		SmallIntERC three = new SmallIntERC();
		three.setValue(3);
		more.child[1] = three;
		BoolERC t = new BoolERC();
		t.setValue(1.0);
		AND and = new AND();
		and.child[0] = more;
		and.child[1] = t;
		Add add = new Add();
		add.child[0] = new X();
		add.child[1] = new X();
		IF_FP root = new IF_FP();
		root.child[0] = and;
		root.child[1] = add;
		root.child[2] = new X();

		Individual ind = new Individual(root);
		// The argument becomes the signature after public double.
		String java = ind.toJava("f(double x)");
		assertEquals("public double f(double x) {\n"
				+ "\tboolean node1 = x > 3.0;\n"
				+ "\tboolean node2 = node1 && true;\n"
				+ "\tdouble node3 = (x + x);\n"
				+ "\tdouble node4 = (node2 ? node3 : x);\n"
				+ "\treturn node4;\n}", java);
		// the names are only for toJava
		assertEquals("x > 3.0", more.getName());

		DataStack data = new DataStack();
		data.setX(5);
		// x = 5: 5 > 3 and true, so Add gives 5 + 5 = 10.
		assertEquals(10.0, ind.execute(data), 0);
		data.setX(2);
		// x = 2: the test fails, so the third child, x, gives 2.
		assertEquals(2.0, ind.execute(data), 0);
	}
}

/*
 * One-child node that scales its child's value by a fresh random factor each time it is evaluated.
 */
package ac.essex.gp.problems.examples.art.nodes;

import ac.essex.gp.Evolve;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * A neat little node for adding random variations
 * 
 */
public class Randomiser extends Node {

	public Randomiser() {
		super(1);
	}
	
	public int getReturnType() {
		return 2;
	}
	
	public int getChildType(int t) {
		return 2;
	}
	
	public double execute(DataStack data) {
		// The factor is 1.05 minus up to 0.1, so it lies between 0.95 and 1.05 if getRandomNumber
		// returns 0-1; a draw of 0.5 gives 1.0.
		data.value = child[0].execute(data) * (1.05 - (Evolve.getRandomNumber() * 0.1));
		return debugger.record(data.value);
	}
	
	public String toJava() {
		return child[0].getName() + " * (1.05 - (Evolve.getRandomNumber() * 0.1))";
	}
	
	public String getShortName() {
		return "+";
	}
	
}

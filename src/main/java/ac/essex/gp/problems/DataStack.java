package ac.essex.gp.problems;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * The data a program reads and writes while it runs: the position, registers, features and
 * any named objects a problem adds.
 */
public class DataStack {

	public double value;
	public boolean usesImaging;
	public double[] features;
	public int x, y;

	protected Hashtable<String, Object> objects = new Hashtable<String, Object>();
	protected double[] registers = new double[4];

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void add(String name, Object o) {
		objects.put(name, o);
	}

	public Object get(String name) {
		return objects.get(name);
	}

	/**
	 * Registers read 0 until they are set.
	 */
	public double getRegister(int index) {
		return index < registers.length ? registers[index] : 0;
	}

	public void setRegister(int index, double value) {
		if (index >= registers.length) registers = Arrays.copyOf(registers, index + 1);
		registers[index] = value;
	}
}

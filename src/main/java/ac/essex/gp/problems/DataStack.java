package ac.essex.gp.problems;

import ac.essex.ooechs.imaging.commons.HaarRegions;
import ac.essex.ooechs.imaging.commons.PixelLoader;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * The data a program reads and writes while it runs: the position, registers, features, the
 * image being read and any named objects a problem adds.
 */
public class DataStack {

	public double value;
	public boolean usesImaging;
	public double[] features;
	public int x, y;

	protected Hashtable<String, Object> objects = new Hashtable<String, Object>();
	/**
	 * Starts with four registers. setRegister grows the array when a higher index is written.
	 */
	protected double[] registers = new double[4];

	protected PixelLoader image;
	protected HaarRegions haar;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setImage(PixelLoader image) {
		this.image = image;
		// Dropped so that getHaar builds regions for the new image instead of returning those of
		// the old one.
		haar = null;
	}

	public PixelLoader getImage() {
		return image;
	}

	/**
	 * Haar features of the image, one block per pixel, the window being the whole image; made on
	 * first use.
	 */
	public HaarRegions getHaar() {
		if (haar == null) haar = new HaarRegions(image);
		return haar;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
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
		// An index past the end reads 0 and leaves the array as it is. A negative index throws.
		return index < registers.length ? registers[index] : 0;
	}

	public void setRegister(int index, double value) {
		// Grows to exactly index + 1. For example, setRegister(9, v) leaves ten registers, and any
		// new ones hold 0.
		if (index >= registers.length) registers = Arrays.copyOf(registers, index + 1);
		registers[index] = value;
	}
}

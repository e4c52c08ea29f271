// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons;

/**
 * Mean, population standard deviation, minimum and maximum of the values added.
 */
public class StatisticsSolver {

	protected int n;
	protected double mean, m2;
	protected double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;

	public void addData(double value) {
		n++;
		double d = value - mean;
		mean += d / n;
		m2 += d * (value - mean);
		min = Math.min(min, value);
		max = Math.max(max, value);
	}

	/**
	 * NaN when no value was added.
	 */
	public double getMean() {
		return n == 0 ? Double.NaN : mean;
	}

	public double getStandardDeviation() {
		return Math.sqrt(m2 / n);
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public double getRange() {
		return max - min;
	}
}

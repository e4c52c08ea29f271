// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts image files by their extension: bmp, png, jpg, jpeg and gif.
 */
public class ImageFilenameFilter implements FilenameFilter {

	public boolean accept(File dir, String name) {
		return name.toLowerCase().matches(".*\\.(bmp|png|jpg|jpeg|gif)");
	}
}

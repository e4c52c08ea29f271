// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileIO {

	/**
	 * Writes the text to the file, replacing what it held.
	 */
	public static void saveToFile(String text, File file) throws IOException {
		Files.writeString(file.toPath(), text);
	}
}

package inf.text;

import java.io.File;

/**
 * String utilities.
 */
public class Strings {

	/**
	 * Returns the file name without its last extension; a name whose last path
	 * part has no dot is returned unchanged.
	 */
	public static String stripExtension(String name) {
		int dot = name.lastIndexOf('.');
		int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar));
		return dot > sep ? name.substring(0, dot) : name;
	}
}

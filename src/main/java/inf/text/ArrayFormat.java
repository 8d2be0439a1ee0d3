package inf.text;

/**
 * Number formatting utilities.
 */
public class ArrayFormat {

	/**
	 * Formats the value in decimal, padded with leading zeros to the given
	 * width.
	 */
	public static String formatFillZeros(int width, int value) {
		return String.format("%0" + width + "d", value);
	}
}

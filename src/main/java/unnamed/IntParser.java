/*
 * Parses decimal text into an int, either throwing on bad input or returning a caller-supplied
 * default.
 */
package unnamed;

public class IntParser {

	public static int parseInt(String data) {
		return Integer.parseInt(data);
	}

	public static int parseIntOr(String data, int defaultValue) {
		if (TextUtils.isNullOrEmpty(data)) {
			return defaultValue;
		}
		try {
			return parseInt(data);
		} catch (NumberFormatException ignored) {
			return defaultValue;
		}
	}

}

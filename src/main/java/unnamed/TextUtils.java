/*
 * Static string helpers for null or blank checks, splitting on a literal separator, joining
 * arrays, Russian plural counts, prefix cutting and nick validation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TextUtils {
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.equals("");
	}

	public static String[] split(String input, String separator) {
		if (input.equals("")) {
				return new String[0];
		} else {
			List chunks = new ArrayList();

			// indexOf treats the separator literally, not as a regex, so "a,,b" split on "," gives
			// "a", "", "b".
			for (int i = input.indexOf(separator); i >= 0; i = input.indexOf(separator)) {
				chunks.add(input.substring(0, i));
				input = input.substring(i + separator.length());
			}

			// The text after the last separator is always added, so a trailing separator yields an
			// empty final chunk.
			chunks.add(input);
			return (String[]) chunks.toArray(new String[chunks.size()]);
		}
	}

	public static String joinObjects(String separator, Object[] tokens) {
		int count = tokens.length;
		String currentValue = tokens[0].toString();

		for (int i = 1; i < tokens.length; ++i) {
			currentValue += separator + tokens[i];
		}

		return currentValue;
	}

	public static String joinInts(String separator, int[] values) {
		if (values.length == 0) {
			return "";
		} else {
			String currentValue = "" + values[0];

			for (int i = 1; i < values.length; ++i) {
				currentValue += separator + values[i];
			}

			return currentValue;
		}
	}

	// Picks the Russian plural form that fits the count
	public static String pluralize(int count, String form1, String form2, String form3) {
		String form;
		// Counts whose last two digits fall in 5–20 take form3, such as 11 or 112; otherwise the
		// last digit decides, so 21 gives form1 and 23 gives form2.
		if (count % 100 >= 5 && count % 100 <= 20) {
			form = form3;
		} else {
			int lastDigit = count % 10;
			if (lastDigit == 1) {
				form = form1;
			} else if (lastDigit >= 2 && lastDigit <= 4) {
				form = form2;
			} else {
				form = form3;
			}
		}

		return count + " " + form;
	}

	public static String truncate(String value, int maxChars, int wrappedCharsCount) {
		if (value.length() < 0) {
			return "";
		} else if (value.length() < wrappedCharsCount) {
			return value;
		} else {
			// The result is the first wrappedCharsCount characters, so "abcdef" with 3 gives
			// "abc".
			return value.substring(0, wrappedCharsCount);
		}
	}

	// a nick is 3 to 15 latin letters, digits or dashes
	public static boolean isInvalidNick(String nick) {
		return !nick.matches("[A-Za-z0-9-]{3,15}");
	}

	public static boolean isBlank(String text) {
		// trim strips surrounding whitespace, so "  " counts as blank here but not in
		// isNullOrEmpty.
		return text == null || text.trim().equals("");
	}

}

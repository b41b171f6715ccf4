/*
 * Static text helpers: greedy conversion to Roman numerals, two-digit lowercase hex encoding and
 * its parsing, and a random lowercase letter or digit drawn from a shared Random.
 */
package unnamed;

import java.util.Random;

// number to text helpers: roman numerals (unit levels, login token), two-digit hex (colours), random id symbols
public class RomanNumerals {
	private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
	private static final String[] LETTERS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
	private static final String SYMBOLS = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random random = new Random();

	public static String toRoman(int value) {
		String result = "";
		for (int i = 0; i < VALUES.length; i++) {
			// Greedy subtraction from the largest value: 1994 gives M, CM, XC, IV, that is
			// MCMXCIV. Zero or negative input gives an empty string.
			while (value >= VALUES[i]) {
				result = result + LETTERS[i];
				value -= VALUES[i];
			}
		}
		return result;
	}

	public static String encode(int value) {
		// At least two lowercase hex digits: 10 gives 0a, 255 gives ff, 256 gives 100.
		return String.format("%02x", value);
	}

	public static int parseHex(String text) {
		// Throws NumberFormatException for text that is not hex.
		return Integer.parseInt(text, 16);
	}

	public static char randomSymbol() {
		return SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
	}
}

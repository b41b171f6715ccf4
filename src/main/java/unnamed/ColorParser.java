/*
 * Builds a Brush from three integer components read out of a text value, picking one of three
 * layouts from the first character and the length: a leading '#' with two-character groups, six
 * bare characters in pairs, or space-separated fields.
 */
package unnamed;

public class ColorParser {

        public static Brush parseColor(String value) {
                // Null or empty input falls back to Brush(0, 0, 0) instead of throwing.
                if (value == null || value.equals(""))
                        return new Brush(0, 0, 0);

                // This branch needs at least seven characters, or substring throws
                // StringIndexOutOfBoundsException.
                if (value.charAt(0) == '#') {
                        int r = RomanNumerals.parseHex(value.substring(1, 3));
                        int g = RomanNumerals.parseHex(value.substring(3, 5));
                        int b = RomanNumerals.parseHex(value.substring(5, 7));
                        return new Brush(r, g, b);
                } else {
                        // Length is checked only when there is no '#', so a six-character value is
                        // always split into pairs, even if it contains spaces.
                        if (value.length() == 6) {
                                int r = RomanNumerals.parseHex(value.substring(0, 2));
                                int g = RomanNumerals.parseHex(value.substring(2, 4));
                                int b = RomanNumerals.parseHex(value.substring(4, 6));
                                return new Brush(r, g, b);
                        } else {
                                String[] parts = TextUtils.split(value, " ");
                                // The first piece is skipped and the second to fourth become the
                                // components; fewer than four pieces give the default Brush(0, 0,
                                // 0).
                                if (parts.length >= 4)
                                        return new Brush(
                                                IntParser.parseInt(parts[1]),
                                                IntParser.parseInt(parts[2]),
                                                IntParser.parseInt(parts[3]));
                                else
                                        return new Brush(0, 0, 0);
                        }
                }
        }
}

/*
 * Static int helpers over Math: a truncating conversion, bit-mask tests, max, min and abs, an
 * array maximum and ceiling division.
 */
package unnamed;

// small number helpers; round truncates (the tile code takes row = round(index / columns))
public class MathUtil {

    public static int round(double v) {
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (int) v;
    }

    public static boolean hasFlag(int flags, int mask) {
        return (flags & mask) != 0;
    }

    public static boolean hasBit(int flags, int mask) {
        // hasBit and hasAnyBit run the same any-bit test as hasFlag: mask 6 on flags 2 is true.
        return hasFlag(flags, mask);
    }

    public static boolean hasAnyBit(int flags, int mask) {
        return hasFlag(flags, mask);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static int max(int[] values) {
        // An empty array returns Integer.MIN_VALUE.
        int m = Integer.MIN_VALUE;
        for (int v : values) {
            m = Math.max(m, v);
        }
        return m;
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static int abs(int v) {
        return Math.abs(v);
    }

    public static int ceilDiv(int a, int b) {
        // Rounds up for positive operands: 7 over 3 gives (7 + 2) / 3 = 3. b must not be zero.
        return (a + b - 1) / b;
    }
}

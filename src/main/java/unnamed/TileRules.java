/*
 * Decides whether a region and slot pair is allowed by looking both up in boolean tables. An index
 * outside either table counts as not allowed.
 */
package unnamed;

public class TileRules {

    private static final boolean[] SLOT_FLAGS = new boolean[] {false, true, true, true, false, true, true, true, true, true};
    private static boolean[] REGION_FLAGS = null;

    public static boolean isValidMove(int region, int slot) {
        // the per-region table is built lazily on first use
        if (REGION_FLAGS == null) {
            // After the loops, regions 0 to 43, 60 to 85 and 88 to 118 are allowed, and 44 to 59
            // and 86 to 87 are not.
            REGION_FLAGS = new boolean[119];
            REGION_FLAGS[0] = true;
            int index;
            for (index = 1; index < 44; index++) {
                REGION_FLAGS[index] = true;
            }
            for (; index < 60; index++) {
                REGION_FLAGS[index] = false;
            }
            for (; index < 86; index++) {
                REGION_FLAGS[index] = true;
            }
            for (; index < 88; index++) {
                REGION_FLAGS[index] = false;
            }
            for (; index < 119; index++) {
                REGION_FLAGS[index] = true;
            }
        }
        boolean slotAllowed = slot >= 0 && slot < SLOT_FLAGS.length ? SLOT_FLAGS[slot] : false;
        boolean regionAllowed;
        // The slot is checked only for region 0. For example, region 0 with slot 4 fails, while
        // region 5 with slot 4 passes, and slot 99 still passes for region 5.
        if ((regionAllowed = region >= 0 && region < REGION_FLAGS.length ? REGION_FLAGS[region] : false) && (region != 0 || slotAllowed)) {
            return true;
        }
        return false;
    }
}

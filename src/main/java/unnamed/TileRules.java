package unnamed;

public class TileRules {

    private static final boolean[] SMALL_FLAGS = new boolean[] {false, true, true, true, false, true, true, true, true, true};
    private static boolean[] CELL_FLAGS = null;

    public static boolean isValidMove(int cell, int kind) {
        // the per-cell table is built lazily on first use
        if (CELL_FLAGS == null) {
            CELL_FLAGS = new boolean[119];
            CELL_FLAGS[0] = true;
            int index;
            for (index = 1; index < 44; index++) {
                CELL_FLAGS[index] = true;
            }
            for (; index < 60; index++) {
                CELL_FLAGS[index] = false;
            }
            for (; index < 86; index++) {
                CELL_FLAGS[index] = true;
            }
            for (; index < 88; index++) {
                CELL_FLAGS[index] = false;
            }
            for (; index < 119; index++) {
                CELL_FLAGS[index] = true;
            }
        }
        boolean kindAllowed = kind >= 0 && kind < SMALL_FLAGS.length ? SMALL_FLAGS[kind] : false;
        boolean cellAllowed;
        if ((cellAllowed = cell >= 0 && cell < CELL_FLAGS.length ? CELL_FLAGS[cell] : false) && (cell != 0 || kindAllowed)) {
            return true;
        }
        return false;
    }
}

package unnamed;

// the single-bit ability flags of WTE 2 units, in the order their icons and descriptions are listed (Wte2AbilityTable)
public class AbilityIds {
    /**
     * Entry i equals 1 << i, so the list runs from bit 0 up to bit 17.
     */
    public static final int[] ids = { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768,
            65536, 131072 };
}

/*
 * Holds one shared static array of the integers one through eight.
 */
package unnamed;

public class SlotIds {
    public static final int[] slotIds = {1, 2, 3, 4, 5, 6, 7, 8};
}

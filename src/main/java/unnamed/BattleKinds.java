/*
 * Two battle kinds as numbered constants: SOLO is 1, RAID is 2.
 */
package unnamed;

public class BattleKinds {
    public static int SOLO = 1;
    public static int RAID = 2;
}

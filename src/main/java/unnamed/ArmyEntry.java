/*
 * Holds one army listing's ownership and bid flags, bid amounts, remaining time and gear stats.
 */
package unnamed;

public class ArmyEntry {
    public int id;
    public boolean isMine;
    public boolean isMyBid;
    public int currentBid;
    public int minBid;
    public int timeLeft;
    public GearStats gear;
}

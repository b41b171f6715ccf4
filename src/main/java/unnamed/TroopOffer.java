/*
 * Immutable pair holding an offer's required building level and its cost.
 */
package unnamed;

class TroopOffer {
    public final int cost;
    public final short requiredLevel;

    public TroopOffer(short level, int cost) {
        this.requiredLevel = level;
        this.cost = cost;
    }
}

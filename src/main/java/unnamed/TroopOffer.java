package unnamed;

class TroopOffer {
    public final int cost;
    public final short requiredLevel;

    public TroopOffer(TroopHireScreen outerInstance, short level, int cost) {
        this.requiredLevel = level;
        this.cost = cost;
    }
}

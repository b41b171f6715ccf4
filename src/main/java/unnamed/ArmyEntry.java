package unnamed;

public class ArmyEntry {
    public int typeId;
    public boolean isMine;
    public boolean isYours;
    public int title;
    public int amount;
    public int value;
    public GearStats owner;
}

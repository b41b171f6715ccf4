package unnamed;

public class Trade {
    public int status;
    public int title;
    public int amount;
    public GearStats item;

    public Trade() {
    }
}

package unnamed;

public class Trade {
    public int status;
    public int title;
    public int amount;
    public Gear item;

    public Trade() {
    }
}

package unnamed;

public class LotInfo {
    public String label;
    public int index;
    public int price;
    public int kind;
    public int level;

    public LotInfo() {
    }
}

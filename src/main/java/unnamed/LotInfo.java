package unnamed;

public class LotInfo {
    public String turnPlayerName;
    public int battleLevel;
    public int turnPlayerId;
    public int kind;
    public int wave;

    public LotInfo() {
    }
}

package unnamed;

import java.util.List;

public class BattleUpdate {
    public boolean success;
    public int round;
    public int turn;
    public List units;
    public int phase;
    public BattleState event;
    public String message;
}

/*
 * Outcome of a turn; which fields are set depends on the reply kind.
 */
package unnamed;

import java.util.List;

public class BattleUpdate {
    public boolean ended;
    public int goldWon;
    public int gold;
    public List items;
    public int maxBattleLevel;
    public BattleState nextState;
    public String receiver;
}

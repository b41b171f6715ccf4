/*
 * Plain holder for one battle's header fields, filled in by BattleInfoReader.
 */
package unnamed;

public class BattleInfo {
    public String turnPlayerName;
    public int battleLevel;
    public int turnPlayerId;
    public int kind;
    public int wave;

    public BattleInfo() {
    }
}

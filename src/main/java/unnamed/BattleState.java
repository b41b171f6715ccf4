/*
 * Groups a battle's header info with its luck value and its untyped unit and upgrade lists.
 */
package unnamed;

import java.util.List;

public class BattleState {
    public List upgrades;
    public int luck;
    public BattleInfo info;
    public List units;

    public BattleState() {
    }
}

/*
 * Bundles three raw, untyped lists of teams, squads and groups as public fields.
 */
package unnamed;

import java.util.List;

public class BattleData {
    public List teams;
    public List squads;
    public List groups;
}

/*
 * One battle step: the acting unit's id and its list of modifiers.
 */
package unnamed;

import java.util.List;

public class BattleStep {
    public int actorId;
    public List modifiers;
}

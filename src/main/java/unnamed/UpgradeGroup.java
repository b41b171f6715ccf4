/*
 * Pairs a unit's character info with the effects offered for it; the constructor seeds the mutable
 * list with the first effect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class UpgradeGroup {
    public final CharacterInfo character;
    public final List<Effect> effects;

    public UpgradeGroup(CharacterInfo character, Effect effect) {
        this.character = character;
        this.effects = new ArrayList<>();
        this.effects.add(effect);
    }
}

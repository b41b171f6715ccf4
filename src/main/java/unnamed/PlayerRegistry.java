/*
 * Maps integer ids to NamePair values; lookups return a fixed neutral pair for id 11 and a fixed
 * unknown-player pair for ids never put.
 */
package unnamed;

import java.util.HashMap;

public class PlayerRegistry {
    private static final NamePair NEUTRAL_PLAYER = new NamePair("Neutral", "");
    private static final NamePair UNKNOWN_PLAYER = new NamePair("Неизвестный игрок", "");
    private final HashMap players = new HashMap<>();
    
    public final void put(int id, NamePair player) {
        this.players.put(id, player);
    }
    
    public final NamePair get(int id) {
        // Checked before the map, so a pair put under 11 is never returned.
        if (id == 11)
            return NEUTRAL_PLAYER;
        if (!this.players.containsKey(id))
            return UNKNOWN_PLAYER;
        return (NamePair)this.players.get(id);
    }
    
    public final boolean contains(int id) {
        // Id 11 counts as present even right after clear.
        if (id == 11)
            return true;
        return this.players.containsKey(id);
    }
    
    public final void clear() {
        this.players.clear();
    }
}

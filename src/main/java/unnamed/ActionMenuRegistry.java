package unnamed;

// The raid room's extra menu items (RaidRoomScreen adds them after "Аукцион"); the room has none of its own.
public class ActionMenuRegistry {
    public final void addTo(ActionMenu menu) {
    }
}

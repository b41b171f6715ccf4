package unnamed;

/** State of a single menu slot. */
public class SlotState {
    public int slotIndex;
    public boolean enabled = true;
    public boolean visible = true;

    public SlotState(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}

/*
 * Stores a squad's slot index, count and raw modifier list as public, mutable fields.
 */
package unnamed;

import java.util.List;

public class Squad {
    public int slotIndex;
    public int count;
    public List modifiers;
}

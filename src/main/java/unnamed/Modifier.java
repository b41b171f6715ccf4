/*
 * Per-target effect within a battle step: flag bits and a signed bonus.
 */
package unnamed;

public class Modifier {
    public int targetId;
    public int flags;
    public int bonus;
}

/*
 * Holds a unit type's display name and icon sprite as public final fields.
 */
package unnamed;

public class Wte2UnitType {
    public final String name;
    public final Sprite icon;

    public Wte2UnitType(final String name, final Sprite icon) {
        this.name = name;
        this.icon = icon;
    }
}

package unnamed;

public class UnitType2 {
    public final String name;
    public final Sprite icon;

    public UnitType2(final String name, final Sprite icon) {
        this.name = name;
        this.icon = icon;
    }
}

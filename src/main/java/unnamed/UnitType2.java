package unnamed;

public class UnitType2 {
    public final String name;
    public final CellStyle icon;

    public UnitType2(final String name, final CellStyle icon) {
        this.name = name;
        this.icon = icon;
    }
}

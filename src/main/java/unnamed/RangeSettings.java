package unnamed;

/** Configuration for a range selector. */
public class RangeSettings {
    public int minValue = 1;
    public int maxValue = 10;
    public boolean enabled = true;
    public boolean visible = true;
}

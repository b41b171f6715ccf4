package unnamed;

// the filter of UnitSelectMenu's mode 8: the living units of level minLevel..maxLevel (maxLevel 0: any) and how many to pick
public class LevelFilter {
    public int maxLevel, minLevel, count;
}

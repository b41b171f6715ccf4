package unnamed;

// the filter of UnitSelectMenu's mode 8: the living units of level rank..power (power 0: any) and how many to pick
public class StatterState {
    public int power, rank, count;
}

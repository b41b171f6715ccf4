package unnamed;

/** Integer count attached to a title. */
public class TitledCount {
    public int total;
    public String title;
    public int done;
}

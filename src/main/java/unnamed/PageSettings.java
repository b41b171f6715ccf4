package unnamed;

/** Paging of a paged list: the page size, and whether the item range and the page number are shown. */
public class PageSettings {
    public int pageSize;
    public boolean showsRange = true;
    public boolean showsPageNumber = true;

    /**
     * The range and the page number are both shown until a caller turns them off.
     */
    public PageSettings(int pageSize) {
        this.pageSize = pageSize;
    }
}

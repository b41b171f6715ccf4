package unnamed;

import java.util.List;

public class LotPage {
    public List records;
    public int count;
    public LotInfo info;
    public List items;

    public LotPage() {
    }
}

package unnamed;

import java.util.List;

public class LotPage {
    public List upgrades;
    public int luck;
    public LotInfo info;
    public List units;

    public LotPage() {
    }
}

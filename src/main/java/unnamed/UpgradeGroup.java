package unnamed;

import java.util.ArrayList;
import java.util.List;

class UpgradeGroup {
    public final UpgradeRecord group;
    public final List<Effect> records;

    public UpgradeGroup(UpgradeRecord group, Effect record) {
        this.group = group;
        this.records = new ArrayList<>();
        this.records.add(record);
    }
}

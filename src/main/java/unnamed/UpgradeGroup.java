package unnamed;

import java.util.ArrayList;
import java.util.List;

class UpgradeGroup {
    public final CharacterInfo group;
    public final List<Effect> records;

    public UpgradeGroup(CharacterInfo group, Effect record) {
        this.group = group;
        this.records = new ArrayList<>();
        this.records.add(record);
    }
}

package unnamed;

import java.util.HashSet;

public class UniqueNameTracker {
    private final HashSet names;
    private final MessageBox writer;

    public UniqueNameTracker(final MessageBox writer) {
        this.names = new HashSet();
        this.writer = writer;
    }

    public final boolean addIfAbsent(final String name) {
        if (!this.names.contains(name)) {
            this.names.add(name);
            this.writer.showMessage(name);
            return true;
        }
        return false;
    }
}

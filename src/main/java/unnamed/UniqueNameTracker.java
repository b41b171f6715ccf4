/*
 * Remembers each name it has seen and shows a message only the first time a name is added; a
 * repeated name returns false and shows nothing.
 */
package unnamed;

import java.util.HashSet;

public class UniqueNameTracker {
    private final HashSet names;
    private final MessageBox messageBox;

    public UniqueNameTracker(final MessageBox messageBox) {
        this.names = new HashSet();
        this.messageBox = messageBox;
    }

    public final boolean addIfAbsent(final String name) {
        if (!this.names.contains(name)) {
            this.names.add(name);
            this.messageBox.showMessage(name);
            return true;
        }
        return false;
    }
}

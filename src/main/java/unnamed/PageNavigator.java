/*
 * Builds pages through a DI container and keeps a history of opened pages. navigateTo trims or
 * extends the history, makes the page current and delivers the message to it; back pops the top
 * entry.
 */
package unnamed;

import java.util.ArrayList;

public class PageNavigator implements Navigator {
    private Page current;
    private final DiContainer factory;
    private final ArrayList<Page> history = new ArrayList<>();
    private final Logger errorHandler;

    public PageNavigator(DiContainer diContainer, Logger logger) {
        this.factory = diContainer;
        this.errorHandler = logger;
    }

    @Override
    public final void navigateTo(Class cls, int message, Object data) {
        // A page the container cannot build has already been logged, and navigation stays where it
        // was.
        Page page = createPage(cls);
        if (page == null) {
            return;
        }
        PageNavigator navigator = this;
        int index = 0;
        // returning to a page already in the history drops everything opened after it
        while (true) {
            if (index >= navigator.history.size()) {
                break;
            }
            // The last entry is never trimmed after: from A, B, C, returning to A leaves only A,
            // while returning to C keeps all three.
            if (navigator.history.get(index) != page || index == navigator.history.size() - 1) {
                index++;
            } else {
                navigator.history.subList(index + 1, navigator.history.size()).clear();
                break;
            }
        }
        if (!navigator.history.contains(page)) {
            navigator.history.add(page);
        }
        this.current = page;
        // message is narrowed to a short, so values outside its range wrap.
        this.current.onMessage((short) message, data);
    }

    public final Page getCurrent() {
        return this.current;
    }

    /**
     * Needs at least two entries; the page that becomes current is not sent onMessage again.
     */
    public final void back() {
        if (this.history.size() < 2) {
            return;
        }
        ArrayList<Page> arrayList = this.history;
        arrayList.remove(arrayList.size() - 1);
        ArrayList<Page> arrayList2 = this.history;
        this.current = arrayList2.get(arrayList2.size() - 1);
    }

    private Page createPage(Class cls) {
        try {
            return (Page) this.factory.getInstance(cls);
        } catch (GameException e) {
            this.errorHandler.reportError(e);
            return null;
        }
    }
}

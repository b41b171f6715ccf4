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
    public final void navigateTo(Class cls, int i, Object obj) {
        Page createPage = createPage(cls);
        if (createPage == null) {
            return;
        }
        PageNavigator navigator = this;
        int i2 = 0;
        // returning to a page already in the history drops everything opened after it
        while (true) {
            if (i2 >= navigator.history.size()) {
                break;
            }
            if (navigator.history.get(i2) != createPage || i2 == navigator.history.size() - 1) {
                i2++;
            } else {
                navigator.history.subList(i2 + 1, navigator.history.size()).clear();
                break;
            }
        }
        if (!navigator.history.contains(createPage)) {
            navigator.history.add(createPage);
        }
        this.current = createPage;
        this.current.onMessage((short) i, obj);
    }

    public final Page getCurrent() {
        return this.current;
    }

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

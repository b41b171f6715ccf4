/*
 * Returns a new ListView on every call, all of them sharing the one scroll bar renderer passed in.
 */
package unnamed;

public class DefaultListViewProvider implements ListViewProvider {

    private final ScrollBarRenderer scrollBar;

    public DefaultListViewProvider(ScrollBarRenderer scrollBar) {
        this.scrollBar = scrollBar;
    }

    @Override
    public final ListView getListView() {
        return new ListView(scrollBar, GameImages.listMarkerIcon, 10.0);
    }
}

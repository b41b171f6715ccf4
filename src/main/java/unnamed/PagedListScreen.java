package unnamed;

/**
 * An abstract screen showing a selectable list of components.
 */
public abstract class PagedListScreen extends BaseScreen {
    protected final ListView listView;
    protected final RangeSettings listState = new RangeSettings();
    private Component[] items = new Component[0];

    public PagedListScreen(GameDependencies deps) {
        super(deps);
        this.listView = new ListView(deps.assets, GameImages.listImage,
                                     10.0);
    }

    @Override
    public void draw(Canvas2 c, LayoutInfo g, Point p) {
        this.drawList(c, g, p.posX, p.posY);
    }

    @Override
    public void onButton(Index i) {
        switch (i.value) {
        case 2:
            this.listView.moveSelection(-this.listState.minValue);
            break;
        case 4:
            this.listView.moveSelection(this.listState.minValue);
            break;
        case 0:
            this.activateSelected();
            break;
        case 5:
            this.listView.moveSelection(-this.listState.maxValue);
            break;
        case 8:
            this.listView.moveSelection(this.listState.maxValue);
            break;
        case 6:
            this.setButtonsEnabled(true);
            break;
        case 7:
            this.setButtonsEnabled(false);
            break;
        }
    }

    @Override
    public void onEvent(short e) {
        if (e == 1) {
            this.activateSelected();
        } else if (e == 2) {
            super.screens.closeCurrent();
        }
    }

    @Override
    public final void onTouch(Coordinates c) {
        if (this.listView.onTouch(c)) { // Item tapped
            this.activateSelected();
        }
    }

    @Override
    public void onDrag(DragEvent e) {
        this.listView.onDrag(e);
    }

    @Override
    public TextSet createOverlay() {
        var set = new TextSet();
        if (this.listState.enabled && this.items.length > 0) {
            set.first = "\u0412\u044b\u0431\u0440\u0430\u0442\u044c";
        }
        set.third = "\u041d\u0430\u0437\u0430\u0434";
        return set;
    }

    @Override
    public ButtonSet getScreen() {
        return null;
    }

    protected void drawList(Canvas2 c, LayoutInfo g, int top, int height) {
        c.setColor(TextStyle.normal);
        int indent = g.margin;
        var bounds = new Rect(indent, top, g.width - indent, height);
        boolean accessibilityMode = super.core.hasFlag(8192);
        this.listView.draw(c, g, bounds, accessibilityMode);
    }

    protected final void loadItems(ObjectList items) {
        this.setItems(Components.toComponents(items));
    }

    protected void setItems(Component[] items) {
        this.items = items;
        this.listView.setItems(items, this.listState.enabled,
                               this.listState.visible);
    }

    protected final void setButtonsEnabled(boolean first) {
        this.listView.scrollTo(first);
    }

    protected final void activateSelected() {
        if (this.listState.enabled && this.items.length > 0) {
            var i = this.listView.getSelectedIndex();
            this.onItemSelected(i, this.items[i].getLabel());
        }
    }

    protected abstract void onItemSelected(int i, String item);
}

/*
 * Base for list screens: it keeps the item array, hands it to a ListView for drawing, scrolling,
 * dragging and touch, and turns a confirm into a call to the subclass's onItemSelected with the
 * row index and label. listState supplies the single and page step sizes for key moves and whether
 * rows are selectable. Subclasses should set listState before setItems, because setItems passes
 * its flags to the view.
 */
package unnamed;

/**
 * An abstract screen showing a selectable list of components.
 */
public abstract class PagedListScreen extends BaseScreen {
    protected final ListView listView;
    /**
     * minValue is the step for single moves, maxValue is the step for page moves, and enabled
     * gates selection and the select label.
     */
    protected final RangeSettings listState = new RangeSettings();
    /**
     * Starts empty, so the overlay and activation guards hold before any items arrive.
     */
    private Component[] items = new Component[0];

    public PagedListScreen(GameDependencies deps) {
        super(deps);
        this.listView = new ListView(deps.scrollBarRenderer, GameImages.listImage,
                                     10.0);
    }

    @Override
    public void draw(Graphics canvas, LayoutInfo layout, PageArea point) {
        this.drawList(canvas, layout, point.top, point.height);
    }

    @Override
    public void onButton(Index index) {
        // Codes 2 and 4 move by minValue, 5 and 8 move by maxValue, 0 selects, and 6 and 7 call
        // scrollTo with true and false. Other codes are ignored.
        switch (index.value) {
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
            this.scrollTo(true);
            break;
        case 7:
            this.scrollTo(false);
            break;
        }
    }

    @Override
    public void onEvent(short event) {
        // Event 1 selects the current row and event 2 closes the screen. Subclasses handle their
        // own codes and pass the rest here.
        if (event == 1) {
            this.activateSelected();
        } else if (event == 2) {
            super.screens.closeCurrent();
        }
    }

    @Override
    public final void onTouch(Coordinates coordinates) {
        // The view returns true when the touch lands on a row. The same enabled and empty-list
        // guard then applies as for keys.
        if (this.listView.onTouch(coordinates)) { // Item tapped
            this.activateSelected();
        }
    }

    @Override
    public void onDrag(DragEvent event) {
        this.listView.onDrag(event);
    }

    @Override
    public TextSet createOverlay() {
        var set = new TextSet();
        // The select label appears only when selection is enabled and the list is not empty, which
        // matches the guard in activateSelected.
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

    protected void drawList(Graphics canvas, LayoutInfo layout, int top, int height) {
        canvas.setColor(TextStyle.normal);
        int indent = layout.margin;
        var bounds = new Rect(indent, top, layout.width - indent, height);
        // Core flag 8192 switches the view to its accessibility drawing mode.
        boolean accessibilityMode = super.core.hasFlag(8192);
        this.listView.draw(canvas, layout, bounds, accessibilityMode);
    }

    protected final void loadItems(ObjectList items) {
        this.setItems(Components.toComponents(items));
    }

    protected void setItems(Component[] items) {
        this.items = items;
        // Along with the array, the view receives the current enabled and visible flags from
        // listState.
        this.listView.setItems(items, this.listState.enabled,
                               this.listState.visible);
    }

    protected final void scrollTo(boolean top) {
        this.listView.scrollTo(top);
    }

    protected final void activateSelected() {
        // Does nothing on an empty list or when selection is off. Otherwise the label passed is
        // getLabel() of the selected component.
        if (this.listState.enabled && this.items.length > 0) {
            var index = this.listView.getSelectedIndex();
            this.onItemSelected(index, this.items[index].getLabel());
        }
    }

    protected abstract void onItemSelected(int index, String item);
}

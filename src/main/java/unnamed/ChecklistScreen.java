package unnamed;

public class ChecklistScreen extends PagedListScreen {

    public ChecklistScreen(GameDependencies deps) {
        super(deps);
    }

    private ScreenRequest request;
    private String header, prompt;
    private ToggleComponent[] entries;

    @Override
    public final void onMessage(short mid, Object mp) {
        var ls = (ObjectList) mp;
        if (mid == 1) {
            var text = (Component[]) ls.getAt(0);
            this.request = (ScreenRequest) ls.getAt(1);
            this.header = (String) ls.getAt(2);
            this.prompt = (String) ls.getAt(3);
            var values = (boolean[]) ls.getAt(4);
            var onImage = (Sprite) ls.getAt(5);
            var offImage = (Sprite) ls.getAt(6);
            this.entries = new ToggleComponent[text.length];
            for (int i = 0; i < text.length; i++) {
                this.entries[i] = new ToggleComponent(onImage, offImage,
                                                      text[i]);
                this.entries[i].toggled = values[i];
            }
            super.setItems(this.entries);
        }
    }

    @Override
    public final int measureHeight(Graphics c, LayoutInfo g) {
        return super.localization.drawTitle(c, g, this.header, false);
    }

    @Override
    public final void onEvent(short e) {
        if (e == 1) {
            if (this.prompt.equals("")) {
                submitSelected();
            } else {
                super.resources.confirm(this.prompt + "?", this::submitSelected);
            }
        } else if (e == 3) {
            // Select everything unless everything is already selected
            var b = true;
            for (var t : entries) {
                if (!t.toggled) {
                    b = false;
                    break;
                }
            }
            for (var t : entries) {
                t.toggled = !b;
            }
        } else {
            super.onEvent(e);
        }
    }

    @Override
    public final TextSet createOverlay() {
        var result = super.createOverlay();
        result.first = "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c";
        result.second = "\u0412\u044b\u0434\u0435\u043b\u0438\u0442\u044c \u0432\u0441\u0435";
        return result;
    }

    @Override
    protected final void onItemSelected(int i, String item) {
        this.entries[i].toggle();
    }

    private void submitSelected() {
        var selected = new ObjectList();
        for (var entry : this.entries) {
            if (entry.toggled) {
                selected.add(entry.inner);
            }
        }
        var result = Components.toComponents(selected);
        this.request.payload.add(result);
        super.screens.dispatch(this.request);
    }
}

/*
 * Shows a list of toggleable entries built from message 1, and on confirm appends the toggled ones
 * to a request that the caller supplied, then dispatches that request. Message 1 must arrive
 * first, because it fills returnRequest, header, prompt and entries, and every other method reads
 * them. Event 1 submits, going through a confirmation box when the prompt is not empty. Event 3
 * switches all entries between all on and all off.
 */
package unnamed;

public class ChecklistScreen extends PagedListScreen {

    public ChecklistScreen(GameDependencies deps) {
        super(deps);
    }

    private ScreenRequest returnRequest;
    private String header, prompt;
    private ToggleComponent[] entries;

    @Override
    public final void onMessage(short code, Object data) {
        // The payload is positional: choices, return request, header, prompt, initial states, on
        // image and off image. values is read at each choice index, so it must be at least as long
        // as choices.
        var args = (ObjectList) data;
        if (code == 1) {
            var choices = (Component[]) args.getAt(0);
            this.returnRequest = (ScreenRequest) args.getAt(1);
            this.header = (String) args.getAt(2);
            this.prompt = (String) args.getAt(3);
            var values = (boolean[]) args.getAt(4);
            var onImage = (Sprite) args.getAt(5);
            var offImage = (Sprite) args.getAt(6);
            this.entries = new ToggleComponent[choices.length];
            for (int i = 0; i < choices.length; i++) {
                this.entries[i] = new ToggleComponent(onImage, offImage,
                                                      choices[i]);
                this.entries[i].toggled = values[i];
            }
            // The wrappers go to the base list, so a selected row index maps straight to the
            // wrapper at that index in entries.
            super.setItems(this.entries);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return super.textRenderer.drawTitle(canvas, layout, this.header, false);
    }

    @Override
    public final void onEvent(short code) {
        if (code == 1) {
            // An empty prompt skips the confirmation box. Otherwise the prompt is shown with a
            // question mark appended, and submitSelected runs only on confirm.
            if (this.prompt.equals("")) {
                submitSelected();
            } else {
                super.messageBox.showMessage(this.prompt + "?", this::submitSelected);
            }
        } else if (code == 3) {
            // Select everything unless everything is already selected
            var allSelected = true;
            for (var entry : entries) {
                if (!entry.toggled) {
                    allSelected = false;
                    break;
                }
            }
            // With states true,false every entry becomes true. With true,true every entry becomes
            // false.
            for (var entry : entries) {
                entry.toggled = !allSelected;
            }
        } else {
            super.onEvent(code);
        }
    }

    @Override
    public final TextSet createOverlay() {
        var result = super.createOverlay();
        // Both labels overwrite the base overlay, so the first label shows even when the list is
        // empty. The third label still comes from the base class.
        result.first = "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c";
        result.second = "\u0412\u044b\u0434\u0435\u043b\u0438\u0442\u044c \u0432\u0441\u0435";
        return result;
    }

    @Override
    protected final void onItemSelected(int i, String label) {
        this.entries[i].toggle();
    }

    private void submitSelected() {
        // Collects the wrapped components of toggled entries in list order. If nothing is toggled,
        // an empty list is still sent.
        var selected = new ObjectList();
        for (var entry : this.entries) {
            if (entry.toggled) {
                selected.add(entry.inner);
            }
        }
        var result = Components.toComponents(selected);
        // The chosen components are added to the end of the caller's request payload. The same
        // request object is then dispatched, so the receiving screen finds them after whatever it
        // put there.
        this.returnRequest.payload.add(result);
        super.screens.dispatch(this.returnRequest);
    }
}

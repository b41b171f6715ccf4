/*
 * Lets the user pick one value for a setting. The message carries a MenuOption, the rows are a
 * description entry plus one toggle per label, and picking a different value asks for confirmation
 * before sending a "cai" request. When the reply arrives the local flag bit is brought in line
 * with the chosen value and the screen closes.
 */
package unnamed;

public class ChoiceEditScreen extends PagedListScreen {
    private MenuOption option;

    private Component[] rows;

    private String selectedValue;

    public ChoiceEditScreen(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short commandId, Object arg) {
        ObjectList args = (ObjectList) arg;
        // Command 1 carries the option as the first list entry; for flag-backed options the
        // current value is recomputed from core flags as "1" or "0" so the toggles match local
        // state.
        if (commandId == 1) {
            this.option = (MenuOption) args.getAt(0);
            if (option.flagBit > 0) {
                option.currentValue = (core.hasFlag(option.flagBit) ? "1" : "0");
            }
            this.rows = new Component[option.labels.length+1];
            rows[0] = new TextComponent("Описание");
            for (int i = 0; i < option.labels.length; i++) {
                TextComponent label = new TextComponent(option.labels[i]);
                ToggleComponent menuItem = new ToggleComponent(
                    GameImages.iconGold, label);
                // Toggles match by value, not label, so labels and values are read as parallel
                // arrays.
                menuItem.toggled = option.values[i].equals(option.currentValue);
                rows[i+1] = menuItem;
            }
            setItems(rows);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, option.title, false);
    }

    @Override
    public final void onServerReply(DataReader reader, String tag) {
        if (tag.equals("cai")) {
            int flagBit = option.flagBit;
            // Flags change only when hasFlag disagrees with the chosen value, so they move by
            // exactly flagBit or not at all.
            if (core.hasFlag(flagBit) && selectedValue.equals("0")) {
                core.flags -= flagBit;
            } else if (!core.hasFlag(flagBit) && selectedValue.equals("1")) {
                core.flags += flagBit;
            }
            screens.closeCurrent();
            messageBox.showMessage("Успешно сделано");
        }
    }

    @Override
    protected final void onItemSelected(int index, String label) {
        if (index == 0) {
            messageBox.showMessage(option.description);
            return;
        }
        // Row 0 is the description, so row i maps to values[i-1].
        String newValue = option.values[index-1];
        if (newValue.equals(option.currentValue)) {
            messageBox.showMessage("Это текущее значение");
            return;
        }
        // Kept in a field because the reply handler reads it later.
        selectedValue = newValue;
        messageBox.showMessage("Изменить значение настройки?", () -> {
            ServerRequest request = new ServerRequest("cai");
            request.put("ty", option.type);
            request.put("v", selectedValue);
            requestSender.send(request);
        });
    }
}

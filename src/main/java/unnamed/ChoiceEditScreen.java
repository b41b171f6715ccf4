package unnamed;

public class ChoiceEditScreen extends PagedListScreen {
    private MenuOption settings;

    private Component[] rows;

    private String selectedValue;

    public ChoiceEditScreen(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short commandId, Object arg) {
        ObjectList args = (ObjectList) arg;
        if (commandId == 1) {
            this.settings = (MenuOption) args.getAt(0);
            if (settings.flagIndex > 0) {
                settings.currentValue = (core.hasFlag(settings.flagIndex) ? "1" : "0");
            }
            this.rows = new Component[settings.labels.length+1];
            rows[0] = new TextComponent("Описание");
            for (int i = 0; i < settings.labels.length; i++) {
                TextComponent label = new TextComponent(settings.labels[i]);
                ToggleComponent menuItem = new ToggleComponent(
                    GameImages.iconGold, label);
                menuItem.toggled = settings.values[i].equals(settings.currentValue);
                rows[i+1] = menuItem;
            }
            setItems(rows);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return localization.drawTitle(canvas, layout, settings.content, false);
    }

    @Override
    public final void onServerReply(DataReader reader, String tag) {
        if (tag.equals("cai")) {
            int flagIndex = settings.flagIndex;
            if (core.hasFlag(flagIndex) && selectedValue.equals("0")) {
                core.flags -= flagIndex;
            } else if (!core.hasFlag(flagIndex) && selectedValue.equals("1")) {
                core.flags += flagIndex;
            }
            screens.closeCurrent();
            resources.showMessage("Успешно сделано");
        }
    }

    @Override
    protected final void onItemSelected(int index, String key) {
        if (index == 0) {
            resources.showMessage(settings.description);
            return;
        }
        String newValue = settings.values[index-1];
        if (newValue.equals(settings.currentValue)) {
            resources.showMessage("Это текущее значение");
            return;
        }
        selectedValue = newValue;
        resources.showMessage("Изменить значение настройки?", () -> {
            ServerRequest request = new ServerRequest("cai");
            request.put("ty", settings.type);
            request.put("v", selectedValue);
            graphics.send(request);
        });
    }
}

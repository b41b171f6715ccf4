package unnamed;

/**
 * Настройки аккаунта: параметры игрока, хранимые на сервере в флагах (GameState.flags).
 * Каждый параметр открывает окно его изменения (ChoiceEditScreen, id 96).
 */
public class GameSettingsScreen extends PagedListScreen {

    /**
     * Index 0 means the flag is clear and index 1 means it is set. VALUES matches LABELS by index.
     */
    private static final String[] LABELS = { "Нет", "Да" };
    private static final String[] VALUES = { "0", "1" };

    /**
     * Параметры аккаунта; тип параметра в запросе "cai" - его флаг.
     */
    private final MenuOption[] options = {
            option(128, "Отключить подсказки",
                    "Не показывать подсказки об игре (например, при первом открытии меню на карте)"),
            option(32, "Краткие сведения об отрядах",
                    "Показывать в сведениях об отрядах на карте только основные параметры"),
            option(4, "Не мигать выбранным отрядом",
                    "Выбранный на карте отряд показывается постоянно, а не мигает"),
            option(8192, "Не переносить строки в списках",
                    "Каждый элемент списка занимает одну строку; длинные строки прокручиваются по горизонтали")
    };

    public GameSettingsScreen(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short type, Object data) {
        // Both message 1 and closing rebuild the rows from the current flags, so a changed value
        // shows up.
        if (type == 1) {
            refresh();
        }
    }

    @Override
    public final void onClose() {
        refresh();
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, "Настройки аккаунта", false);
    }

    /**
     * Rows are built in the order of options, so index selects the same option. Screen 96 gets the
     * MenuOption itself.
     */
    @Override
    protected final void onItemSelected(int index, String title) {
        ObjectList args = new ObjectList(1);
        args.add(options[index]);
        screens.dispatch((short) 96, (short) 1, args);
    }

    /**
     * Показывает параметры с их текущими значениями.
     */
    private void refresh() {
        Component[] rows = new Component[options.length];
        for (int i = 0; i < options.length; i++) {
            MenuOption option = options[i];
            // Shows "Да" when the option's flag is set in GameState.
            rows[i] = new StringComponent(option.title, LABELS[core.hasFlag(option.flagBit) ? 1 : 0]);
        }
        setItems(rows);
    }

    /**
     * The same flag fills the first two MenuOption arguments. The flags in use are single bits:
     * 128, 32, 4 and 8192.
     */
    private static MenuOption option(int flag, String title, String description) {
        return new MenuOption(flag, flag, title, description, LABELS, VALUES);
    }
}

/*
 * Lets the player view and edit eleven numeric settings, each with a title, a description and an
 * inclusive allowed range. The constructor builds the items once. A type 1 message copies the
 * current values from the player's settings object, matching items by title, and hands them to the
 * paged list. Picking an item opens a menu: one choice fills the value input, and onCommand then
 * checks the range and asks for confirmation. After confirmation it writes the value into the same
 * settings object, rebuilds the layout for layout-affecting items and saves the player state.
 */
package unnamed;

/**
 * Настройки приложения с изменяемыми значениями.
 */
public class ReaderSettings extends PagedListScreen {

    /**
     * Receives the settings after a change to either font size, line spacing, margin or space
     * width, so that layout metrics follow the new value.
     */
    private final LayoutInfoBuilder layoutBuilder;

    /**
     * Текущие значения настроек.
     */
    private Settings settings;

    /**
     * Элементы списка настроек.
     */
    private SettingItem[] settingItems;

    /**
     * Выбранная настройка.
     */
    private SettingItem selectedItem;

    /**
     * Menu shown for the selected item; onTextInput recognises it by reference.
     */
    private final MenuEntry itemMenu;
    /**
     * Single-field input whose field 0 holds the entered number and the range hint.
     */
    private final ValueStore valueInput;

    public ReaderSettings(GameDependencies gameContext, LayoutInfoBuilder layoutBuilder,
                          ValueStoreFactory valueStoreFactory) {
        super(gameContext);
        this.layoutBuilder = layoutBuilder;

        itemMenu = menuState.createMenu(new String[] { "Изменить", "Описание" });
        valueInput = valueStoreFactory.createSingleStore(3, "");

        // Items are collected in a list and copied to the array in the same order. That order is
        // also the order passed to setItems, so a list index from onItemSelected is an index into
        // settingItems.
        final ObjectList list = new ObjectList();
        ReaderSettings self = this;

        // Each title here must match exactly the strings tested in onMessage and onCommand; an
        // item whose title matches none of them is never loaded or written. Min and max are
        // inclusive, so main font size accepts 50 through 300.
        addItem(list, "Размер основного шрифта",
                "Размер основного шрифта (в процентах от базового значения)", 50, 300);
        addItem(list, "Размер шрифта меню",
                "Размер шрифта в меню с пиктограммами (в процентах от базового значения)", 50, 300);
        addItem(list, "Отступ между строками",
                "Отступ между строками текста (в процентах от высоты текста)", 10, 100);
        addItem(list, "Задержка между кликами",
                "Минимальное время между кликами (в миллисекундах)", 50, 500);
        addItem(list, "Кол-во кадров в секунду",
                "Количество перерисовок графики в секунду. " +
                "Меньше значение - меньшая нагрузка на устройство, " +
                "больше - более быстрые перерисовка и реакция на пользовательский ввод",
                10, 60);
        addItem(list, "Отступ от краев",
                "Отступ от краев экрана и некоторых элементов (в процентах от высоты текста)",
                10, 100);
        addItem(list, "Пробельный отступ",
                "Ширина отступа между словами и между некоторыми элементами " +
                "(в процентах от высоты текста)", 10, 100);
        addItem(list, "Кол-во элементов на странице",
                "Количество элементов на странице в списках (вещей, заданий и т.д.)", 5, 50);
        addItem(list, "Кол-во сообщений на странице",
                "Количество сообщений на странице в общении (чате, форуме и т.д.)", 5, 50);
        addItem(list, "Размер загружаемой карты",
                "Размер загружаемой с сервера карты. Меньше размер - быстрее загрузка; " +
                "больше - удобнее обзор на большом экране", 9, 27);
        addItem(list, "Сдвиг по карте до её подгрузки",
                "На сколько клеток можно сдвинуться от последнего " +
                "загруженного места карты без её подгрузки", 2, 9);
        settingItems = new SettingItem[list.size()];
        for (int i = 0; i < list.size(); i++) {
            self.settingItems[i] = (SettingItem) list.getAt(i);
        }
    }

    @Override
    public final void onMessage(short type, Object data) {
        if (type == 1) {
            // This is the settings object held by the player data, not a copy made here; onCommand
            // changes its fields directly and then saves the player state.
            settings = playerState.getPlayerData().settings;
            ReaderSettings self = this;
            // Обновляем значения настроек.
            for (SettingItem setting : settingItems) {
                String title = setting.title;
                if (title.equals("Размер основного шрифта")) {
                    setting.value = self.settings.fontSize;
                } else if (title.equals("Размер шрифта меню")) {
                    setting.value = self.settings.menuFontSize;
                } else if (title.equals("Отступ между строками")) {
                    setting.value = self.settings.lineSpacing;
                } else if (title.equals("Задержка между кликами")) {
                    setting.value = self.settings.clickDelay;
                } else if (title.equals("Кол-во кадров в секунду")) {
                    setting.value = self.settings.framesPerSecond;
                } else if (title.equals("Отступ от краев")) {
                    setting.value = self.settings.margin;
                } else if (title.equals("Пробельный отступ")) {
                    setting.value = self.settings.spaceWidth;
                } else if (title.equals("Кол-во элементов на странице")) {
                    setting.value = self.settings.itemsPerPage;
                } else if (title.equals("Кол-во сообщений на странице")) {
                    setting.value = self.settings.messagesPerPage;
                } else if (title.equals("Размер загружаемой карты")) {
                    setting.value = self.settings.mapSize;
                } else if (title.equals("Сдвиг по карте до её подгрузки")) {
                    setting.value = self.settings.mapReloadDistance;
                }
            }
            // The list receives the same array whose values were just refreshed, so it shows the
            // current settings.
            setItems(settingItems);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, "Настройки приложения", false);
    }

    @Override
    public final void onCommand(ValueStore source) {
        if (source == valueInput) {
            // Relies on selectedItem having been set by onItemSelected before the input was
            // opened.
            int newValue = valueInput.getInt(0);
            // Проверяем допустимость значения.
            if (newValue < selectedItem.min || newValue > selectedItem.max) {
                // Input outside the range, for example 301 for main font size, only shows a
                // message and leaves the stored value unchanged.
                messageBox.showMessage("Недопустимое значение");
                return;
            }
            // Если значение не изменилось - сообщение не выводится.
            if (newValue != selectedItem.value) {
                // The update runs only inside the callback passed with the confirmation message;
                // newValue is captured from this call.
                messageBox.showMessage("Изменить значение настройки на " + newValue + "?",
                        () -> {
                            // The item value is updated first, then copied into the settings field
                            // whose title matches.
                            selectedItem.value = newValue;
                            String title = selectedItem.title;
                            if (title.equals("Размер основного шрифта")) {
                                settings.fontSize = selectedItem.value;
                                // Font sizes, line spacing, margin and space width are passed to
                                // layoutBuilder. Click delay, frame rate, page sizes and the map
                                // values are only stored.
                                layoutBuilder.applySettings(settings);
                            } else if (title.equals("Размер шрифта меню")) {
                                settings.menuFontSize = selectedItem.value;
                                layoutBuilder.applySettings(settings);
                            } else if (title.equals("Отступ между строками")) {
                                settings.lineSpacing = selectedItem.value;
                                layoutBuilder.applySettings(settings);
                            } else if (title.equals("Задержка между кликами")) {
                                settings.clickDelay = selectedItem.value;
                            } else if (title.equals("Кол-во кадров в секунду")) {
                                settings.framesPerSecond = selectedItem.value;
                            } else if (title.equals("Отступ от краев")) {
                                settings.margin = selectedItem.value;
                                layoutBuilder.applySettings(settings);
                            } else if (title.equals("Пробельный отступ")) {
                                settings.spaceWidth = selectedItem.value;
                                layoutBuilder.applySettings(settings);
                            } else if (title.equals("Кол-во элементов на странице")) {
                                settings.itemsPerPage = selectedItem.value;
                            } else if (title.equals("Кол-во сообщений на странице")) {
                                settings.messagesPerPage = selectedItem.value;
                            } else if (title.equals("Размер загружаемой карты")) {
                                settings.mapSize = selectedItem.value;
                            } else if (title.equals("Сдвиг по карте до её подгрузки")) {
                                settings.mapReloadDistance = selectedItem.value;
                            }
                            // Player state is saved after every confirmed change, whatever the
                            // title.
                            playerState.save();
                            messageBox.showMessage("Значение настройки успешно изменено");
                        }
                );
            }
        }
    }

    @Override
    public final void onTextInput(MenuEntry menu, String value) {
        if (menu == itemMenu) {
            if (value.equals("Изменить")) {
                // Closes the menu before switching to the value input.
                menuState.cancel();
                valueInput.setText(0, "" + selectedItem.value);
                // Field 0 is prefilled with the current value, and the hint shows the range, for
                // example "50 - 300".
                valueInput.setString(0, selectedItem.min + " - " + selectedItem.max);
                inputController.setCurrent(valueInput);
            } else if (value.equals("Описание")) {
                // For line spacing, the message is the description followed by ". Допустимые
                // значения: от 10 до 100".
                String message = selectedItem.description + ". " +
                        "Допустимые значения: от " + selectedItem.min + " до " + selectedItem.max;
                messageBox.showMessage(message);
            }
        }
    }

    @Override
    protected final void onItemSelected(int index, String selected) {
        // The index points into settingItems because setItems was given that same array.
        selectedItem = settingItems[index];
        menuState.showMenu(itemMenu);
    }

    /**
     * Добавляет в список новый элемент настройки.
     */
    private static void addItem(ObjectList list, String title, String description,
                                int min, int max) {
        // No value is passed here; onMessage assigns it from the player's settings.
        list.add(new SettingItem(title, description, min, max));
    }
}

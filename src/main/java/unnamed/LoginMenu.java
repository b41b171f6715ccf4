/*
 * Drives the sign-in screen, switching between three forms: login (mode 1), registration (mode 2)
 * and login reached from the registration path (mode 3), plus a row of links below. Focus moves
 * between the active form and the links through getPanels, and tabIndex indexes that two-element
 * array. Text fields are edited through ValueStore inputs, and the password is kept raw in a field
 * while the form shows only asterisks. Submitting either launches the game through GameLauncher or
 * sends a registration request, and onServerReply saves the credentials, loads the map and
 * dispatches the next screen.
 */
package unnamed;

public class LoginMenu extends BaseScreen {
    private final RunState runState;
    private final Handler urlOpener;
    private final GameLauncher gameLauncher;
    /**
     * Current form: 1 login, 2 register, 3 existing account; read by measureHeight and by the code
     * 2 path of onMessage.
     */
    private short mode;
    /**
     * 0 selects the active form and 1 the link list, matching getPanels order.
     */
    private int tabIndex = 0;
    private PlayerData account;
    private final FormPanel loginPanel;
    private final FormPanel registerPanel;
    private final FormPanel existingAccountPanel;
    private final LinkList linksBox;
    private FormPanel activePanel;
    /**
     * Unmasked password; the form panel is given only the masked version.
     */
    private String password = "";
    private final ValueStore emailField;

    public LoginMenu(GameDependencies deps, RunState state, Handler urlOpener, GameLauncher gameLauncher, ValueStoreFactory valueFactory, Factory panelFactory) {
        super(deps);
        this.runState = state;
        this.urlOpener = urlOpener;
        this.gameLauncher = gameLauncher;
        this.loginPanel = createPanel(panelFactory);
        this.loginPanel.addRow("Ник", "");
        this.loginPanel.addRow("Пароль", "");
        this.loginPanel.addRow("", "Войти");
        this.loginPanel.addRow("", "Настройки");
        this.loginPanel.addRow("", "Выход");
        this.registerPanel = createPanel(panelFactory);
        this.registerPanel.addRow("Ник", "");
        this.registerPanel.addRow("Пароль", "");
        this.registerPanel.addRow("Email", "");
        this.registerPanel.addRow("", "Зарегистрировать");
        this.registerPanel.addRow("", "Уже есть аккаунт");
        this.registerPanel.addRow("", "Выход");
        this.existingAccountPanel = createPanel(panelFactory);
        this.existingAccountPanel.addRow("Ник", "");
        this.existingAccountPanel.addRow("Пароль", "");
        this.existingAccountPanel.addRow("", "Войти");
        this.existingAccountPanel.addRow("", "Назад");
        this.linksBox = new LinkList(new String[] {"Версия 96", "www.site.example", "vk.com/examplepage"}, TextStyle.link, TextStyle.highlight);
        this.emailField = valueFactory.createSingleStore(30, "Email");
    }

    @Override
    public final void onMessage(short code, Object data) {
        // Game state is reset on every message, before the player data is read.
        this.core.counterA = 0;
        this.core.cellValues.clear();
        this.core.cellOwners.clear();
        this.core.layerCells.clear();
        this.core.unitPositions.clearAll();
        this.core.pending.clearAll();
        this.core.players.clear();
        this.account = this.playerState.getPlayerData();
        if (code == 2) {
            // Code 2 reapplies the stored mode and repeats its action with fresh set: launching
            // for modes 1 and 3, registering for mode 2.
            this.setMode(this.mode);
            if (this.mode == 1 || this.mode == 3) {
                this.startGame(true);
                return;
            }

            if (this.mode == 2) {
                this.register(true);
                return;
            }
        } else if (code == 1) {
            if (this.account.avatar.equals("")) {
                // fill an empty id with 10 random symbols
                String generated = "";
                for (int i = 0; i < 10; i++) {
                    generated = generated + RomanNumerals.randomSymbol();
                }
                // Saved right away so the same value is sent on every later launch and
                // registration.
                this.account.avatar = generated;
                this.playerState.save();
            }

            // With no stored name the registration form opens; otherwise the login form is
            // pre-filled with the saved name and a masked password.
            if (this.account.name.equals("")) {
                this.setMode((short) 2);
            } else {
                this.setMode((short) 1);
                this.activePanel.setField("Ник", this.account.name);
                this.password = this.account.password;
                String masked = maskPassword(this.password);
                this.activePanel.setField("Пароль", masked);
            }
        }

    }

    @Override
    public final void onServerReply(DataReader reply, String action) {
        if (action.equals("l")) {
            String name;
            // Credentials are written back only when the name or password differs from what is
            // stored.
            if (!(name = this.activePanel.getField("Ник")).equals(this.account.name) || !this.password.equals(this.account.password)) {
                this.account.name = name;
                this.account.password = this.password;
                this.playerState.save();
            }

            this.core.playerName = name;
            Cell point = this.mapLoader.loadMap(reply);
            // For a non-zero layer, screen 102 is opened only when core.kind is 6, otherwise
            // nothing is dispatched; layer 0 goes to screen 100.
            if (this.core.layer != 0) {
                if (this.core.kind == 6) {
                    ObjectList args;
                    (args = new ObjectList(1)).add(point);
                    this.screens.dispatch((short) 102, (short) 11, args);
                }

                return;
            }

            ObjectList args;
            (args = new ObjectList(1)).add(point);
            this.screens.dispatch((short) 100, (short) 11, args);
        } else if (action.equals("r")) {
            String name = this.activePanel.getField("Ник");
            this.core.playerName = name;
            this.account.name = name;
            this.account.password = this.password;
            this.playerState.save();
            Cell point = this.mapLoader.loadMap(reply);
            ObjectList args;
            (args = new ObjectList(1)).add(point);
            this.screens.dispatch((short) 102, (short) 11, args);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        String text = "";
        if (this.mode == 1) {
            text = "Вход в игру";
        } else if (this.mode == 2) {
            text = "Регистрация";
        } else if (this.mode == 3) {
            text = "Вход в игру";
        }

        return this.textRenderer.drawTitle(canvas, layout, text, false);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, PageArea position) {
        this.activePanel.draw(canvas, layout, position.top);
        // Links are pinned to the bottom: with top 20, height 300 and links 60 tall, they draw at
        // y 260.
        int y = position.top + position.height - this.linksBox.height(layout);
        this.linksBox.draw(canvas, layout, y);
    }

    @Override
    public final void onButton(Index index) {
        // Button 0 activates the focused item, 2 moves focus back and 4 moves it forward.
        switch(index.value) {
            case 0:
                this.activate();
                return;
            case 2:
                this.moveFocus(-1);
                return;
            case 4:
                this.moveFocus(1);
            default:
        }
    }

    @Override
    public final void onCommand(ValueStore valueStore) {
        // Input for field 2 is the password: the raw text is kept in password and only asterisks
        // reach the panel.
        String text = valueStore.getString(0);
        if (this.input.matchesField(valueStore, (short) 2)) {
            this.password = text;
            text = maskPassword(text);
        }

        this.activePanel.setText(text);
    }

    @Override
    public final void onTouch(Coordinates touch) {
        FocusPanel[] panels = getPanels();

        for(int i = 0; i < panels.length; ++i) {
            FocusPanel panel;
            if ((panel = panels[i]).contains(touch)) {
                // Focus is taken from the previously active panel only when the touch lands on a
                // different one.
                if (i != this.tabIndex) {
                    panels[this.tabIndex].unfocus();
                    this.tabIndex = i;
                }

                this.activate();
                return;
            }
        }

    }

    @Override
    public final TextSet createOverlay() {
        return new TextSet();
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }

    private void moveFocus(int direction) {
        FocusPanel[] panels;
        // When the panel cannot move focus further, focus passes to the other panel; adding
        // length-1 steps back modulo the count, so with 2 panels, index 0 going back becomes 1.
        if (!(panels = this.getPanels())[this.tabIndex].moveFocus(direction)) {
            panels[this.tabIndex].unfocus();
            this.tabIndex += direction > 0 ? 1 : panels.length - 1;
            this.tabIndex %= panels.length;
            panels[this.tabIndex].focus(direction > 0);
        }

    }

    private void activate() {
        FocusPanel[] panels;
        FocusPanel panel;
        // Activating the form submits its focused row; activating the links opens the selected
        // one.
        if ((panel = (panels = this.getPanels())[this.tabIndex]) == this.activePanel) {
            this.handleSubmit();
        } else if (panel == this.linksBox) {
            this.openSite();
        }

    }

    private void setMode(short mode) {
        if (mode == 1) {
            this.activePanel = this.loginPanel;
        } else if (mode == 2) {
            this.activePanel = this.registerPanel;
        } else if (mode == 3) {
            this.activePanel = this.existingAccountPanel;
        }

        this.activePanel.focus(true);
        this.mode = mode;
    }

    private void editField(ValueStore valueStore, String value) {
        // Puts the starting text into the store's first slot and makes that store the current
        // input.
        valueStore.setText(0, value);
        this.inputController.setCurrent(valueStore);
    }

    /**
     * One asterisk per character: "secret" becomes "******".
     */
    private static String maskPassword(String password) {
        String masked = "";

        for(short i = 0; i < password.length(); ++i) {
            masked = masked + "*";
        }

        return masked;
    }

    private FocusPanel[] getPanels() {
        return new FocusPanel[] {this.activePanel, this.linksBox};
    }

    private void startGame(boolean fresh) {
        String name = this.activePanel.getField("Ник");
        // The raw password is passed to the launcher, along with the stored avatar id and map
        // size.
        this.gameLauncher.launch(name, this.password, this.account.avatar, this.account.settings.mapSize, false, fresh);
    }

    private void register(boolean fresh) {
        String name = this.activePanel.getField("Ник");
        String email = this.activePanel.getField("Email");
        String referrer = "";
        // The password goes to the server hashed, and a check token is built from name, raw
        // password and avatar id, hashed together and converted with RomanNumerals.toRoman.
        String passwordHash = Hashing.hash(this.password);
        String token = RomanNumerals.toRoman(Hashing.hashAll(new String[] {name, this.password, this.account.avatar}));
        ServerRequest request;
        (request = new ServerRequest("r", true, fresh)).putInput("u", name);
        request.putInput("p", passwordHash);
        request.putInput("em", email);
        request.putInput("ref", referrer);
        request.put("h", token);
        request.put("did", this.account.avatar);
        request.put("ver", 102);
        request.put("fv", "96");
        request.put("pt", this.urlOpener.getText());
        request.put("ms", this.account.settings.mapSize);
        this.requestSender.send(request);
    }

    private void handleSubmit() {
        // Button rows have an empty name, so their label text is used as the key instead.
        String focused = this.activePanel.focusedName();
        String current = this.activePanel.currentText();
        if (focused.equals("")) {
            focused = current;
        }

        if (focused.equals("Ник")) {
            // Text fields open an editor seeded with the current value; the password editor is
            // seeded from the raw password because the panel holds only asterisks.
            this.editField(this.input.getField((short)1), current);
        } else if (focused.equals("Пароль")) {
            this.editField(this.input.getField((short)2), this.password);
        } else if (focused.equals("Email")) {
            this.editField(this.emailField, current);
        } else if (focused.equals("Войти")) {
            String name;
            // Login checks the nick, then the password, stopping at the first failure with its
            // message.
            if (TextUtils.isInvalidNick(name = this.activePanel.getField("Ник"))) {
                this.messageBox.showMessage("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
                return;
            }

            if (InputValidator.isInvalidPassword(this.password)) {
                this.messageBox.showMessage("Пароль не должен содержать кириллицы и должен содержать минимум 6 символов");
                return;
            }

            this.startGame(false);
        } else if (focused.equals("Уже есть аккаунт")) {
            this.setMode((short) 3);
        } else if (focused.equals("Зарегистрировать")) {
            String name;
            if (TextUtils.isInvalidNick(name = this.activePanel.getField("Ник"))) {
                this.messageBox.showMessage("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
                return;
            }

            if (InputValidator.isInvalidPassword(this.password)) {
                this.messageBox.showMessage("Пароль не должен содержать кириллицы и должен содержать минимум 6 символов");
                return;
            }

            String email;
            if (InputValidator.isInvalidEmail(email = this.activePanel.getField("Email"))) {
                this.messageBox.showMessage("Неправильный e-mail");
                return;
            }

            this.register(false);
        } else if (focused.equals("Назад")) {
            // Back only returns from mode 3 to the registration form.
            if (this.mode == 3) {
                this.setMode((short) 2);
            }
        } else {
            if (focused.equals("Выход")) {
                // Exit asks for confirmation; the game stops only when the callback clears
                // runState.running.
                this.messageBox.showMessage("Выйти из игры?", () -> this.runState.running = false);
                return;
            }

            if (focused.equals("Настройки")) {
                this.screens.dispatch((short) 77);
            }
        }
    }

    private void openSite() {
        String link;
        if ((link = this.linksBox.getSelected()).equals("www.site.example") || link.equals("vk.com/examplepage")) {
            this.urlOpener.openUrl("http://" + link);
        }
    }

    /**
     * Every form uses the same 15-character template, matching the 15-character nick limit in the
     * validation message, and two frame renderers that differ only in their background image.
     */
    private static FormPanel createPanel(Factory panelFactory) {
        String template = "";

        FrameLayout normalRenderer;
        for(int i = 0; i < 15; ++i) {
            template = template + "x";
        }

        normalRenderer = new FrameLayout(panelFactory, new WidgetQuad(GameImages.frameLeft, GameImages.frameMiddle, GameImages.frameRight, GameImages.frameBackground));
        FrameLayout focusedRenderer = new FrameLayout(panelFactory, new WidgetQuad(GameImages.frameLeft, GameImages.frameMiddle, GameImages.frameRight, GameImages.frameBackgroundFocused));
        return new FormPanel(template, 1.15D, TextStyle.normal, normalRenderer, focusedRenderer);
    }
}

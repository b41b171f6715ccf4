/*
 * Runs the client's frame loop. Once started, it applies the saved layout settings, opens the
 * login menu and registers handleReply for server replies. Each frame it then waits for the
 * configured frame rate and passes any pending text command to the current page. It routes at most
 * one key, click or drag through a fixed priority of overlays, then rebuilds the three soft-key
 * buttons for whichever overlay or page is on top. Server replies either reach a per-request
 * handler or the current screen, or open message boxes that offer reconnecting or updating.
 * Clearing runState.running ends the loop, which then closes the connection and exits the
 * platform.
 */
package unnamed;

public class GameLoop {

    /**
     * Set by reconnect before re-login so that the next successful reply is not handed to a
     * handler or page; handleReply clears it after that reply.
     */
    private boolean suppressed;
    private final GameController gameController;
    private final NetworkClient network;
    private final MenuState menuState;
    private final PageNavigator navigator;
    private final InputController input;
    private final RenderTask renderTask;
    private final Handler platform;
    private final Logger logger;
    private final SavedLogin savedLogin;
    private final GameState gameState;
    private final PlayerState playerState;
    private final LayoutInfoBuilder layoutBuilder;
    private final ChoiceBar choiceBar;
    private final EquipmentPanel equipmentPanel;
    private final RunState runState;
    private final MessageBox messageBox;
    private final ActionMenuPopup textPanel;

    public GameLoop(GameController gameController, NetworkClient network,
                    MenuState menuState, PageNavigator navigator,
                    InputController input, RenderTask renderTask,
                    Handler platform, Logger logger, SavedLogin savedLogin,
                    GameState gameState, PlayerState playerState,
                    LayoutInfoBuilder layoutBuilder, ChoiceBar choiceBar,
                    EquipmentPanel equipmentPanel, RunState runState,
                    MessageBox messageBox, ActionMenuPopup textPanel) {

            this.gameController = gameController;
            this.network = network;
            this.menuState = menuState;
            this.navigator = navigator;
            this.input = input;
            this.renderTask = renderTask;
            this.platform = platform;
            this.logger = logger;
            this.savedLogin = savedLogin;
            this.gameState = gameState;
            this.playerState = playerState;
            this.layoutBuilder = layoutBuilder;
            this.choiceBar = choiceBar;
            this.equipmentPanel = equipmentPanel;
            this.runState = runState;
            this.messageBox = messageBox;
            this.textPanel = textPanel;

    }

    public void run() {

        // Guards against a second call: while a loop is already running, run returns at once.
        if (runState.running) {
            return;
        }
        runState.running = true;

        PlayerData pd = playerState.getPlayerData();
        Settings settings = pd.settings;
        layoutBuilder.applySettings(settings);

        // Starts from the login menu with input reset; the reply handler is registered only after
        // this.
        navigator.navigateTo(LoginMenu.class, 1, null);
        gameController.reset();

        network.setHandler((reply) -> handleReply(reply));

        long lastTime = Clock.currentMillis();

        while (runState.running) {

            // Frame length comes from the Settings object taken before the loop: at 25 frames per
            // second it is 1000 / 25 = 40 ms, and integer division makes 60 give 16 ms.
            int frameDuration = 1000 / settings.framesPerSecond;

            long now = Clock.currentMillis();
            // Sleeps and re-reads the clock until at least frameDuration ms have passed since the
            // previous frame start, then moves the frame start to now.
            while (now - lastTime < frameDuration) {
                Sleeper.sleepQuietly(now - lastTime);
                now = Clock.currentMillis();
            }
            lastTime = now;

            // Any exception in a frame is caught below, so one failing page or handler clears
            // input and is logged instead of ending the loop.
            try {
                PlayerData currentPd = playerState.getPlayerData();
                Settings currentSettings = currentPd.settings;

                // Click delay is re-read every frame from the current player data, so a changed
                // setting applies on the next frame.
                gameController.setClickDelay(currentSettings.clickDelay);

                Page currentPage = navigator.getCurrent();
                currentPage.isActive();

                // A pending text command reaches the current page even while the network is busy,
                // before outgoing data is flushed.
                boolean hasCurrentInput = input.validateCurrent();
                ValueStore currentCommand;
                if (hasCurrentInput) {
                    currentCommand = input.getCurrent();
                    currentPage.onCommand(currentCommand);
                }

                network.flush();

                Index index = gameController.getKey();
                Coordinates coordinates = gameController.getClick();
                DragEvent drag = gameController.getDrag();

                // Key, click and drag are dispatched only while no request is in flight; at most
                // one is handled, a key taking precedence over a click and a click over a drag.
                boolean idle = !network.isBusy();

                if (idle) {

                    if (index != null) {

                        // The choice bar sees a key first; otherwise it goes to the topmost
                        // visible layer: message box, then action menu popup, then a pending menu,
                        // then the page.
                        boolean choiceHandled = choiceBar.handleKeyEvent(index);

                        if (!choiceHandled) {
                            Index keyIndex = index;

                            Page scheduledPage = navigator.getCurrent();
                            boolean isLayoutVisible = messageBox.isVisible();

                            if (isLayoutVisible) {
                                messageBox.handleKeyEvent(keyIndex);

                            } else if (textPanel.isVisible()) {

                                textPanel.handleKeyEvent(keyIndex);
                            } else if (menuState.hasPending()) {

                                // A pending menu that accepts the index sends its selected entry
                                // to the current screen.
                                boolean result = menuState.handleIndex(keyIndex);
                                if (result) {
                                    sendMenuChoice();
                                }
                            } else {

                                scheduledPage.onButton(keyIndex);
                            }
                        }
                    } else if (coordinates != null) {

                        boolean choiceHandled = choiceBar.handleClickEvent(coordinates);

                        if (!choiceHandled) {
                            Coordinates clickCoords = coordinates;

                            boolean isLayoutVisible = messageBox.isVisible();

                            if (isLayoutVisible) {
                                messageBox.handleClickEvent(clickCoords);
                            } else if (textPanel.isVisible()) {

                                textPanel.handleClickEvent(clickCoords);
                            } else if (menuState.hasPending()) {

                                boolean result = menuState.handleCoordinates(clickCoords);

                                if (result) {
                                    sendMenuChoice();
                                }
                            } else {
                                // Clicks not taken by an overlay or menu go to the equipment panel
                                // before the page receives them as a touch.
                                boolean panelHandled = equipmentPanel.handleClick(clickCoords);

                                if (!panelHandled) {
                                    Page touchPage = navigator.getCurrent();
                                    touchPage.onTouch(clickCoords);
                                }
                            }
                        }
                    } else if (drag != null) {

                        DragEvent dragEvent = drag;

                        // Drags have no overlay handlers, so they are dropped while a menu, popup
                        // or message box is showing.
                        boolean shouldHandleDrag = !menuState.hasPending() && !textPanel.isVisible()
                                && !messageBox.isVisible();

                        if (shouldHandleDrag) {

                            Page dragPage = navigator.getCurrent();

                            dragPage.onDrag(dragEvent);
                        }
                    }
                }

                // Input is cleared whenever any event was present, including frames where the
                // network was busy and nothing was dispatched.
                boolean hasEvent = index != null || coordinates != null || drag != null;
                if (hasEvent) {
                    gameController.clearInput();
                }

                ButtonSet buttons;

                // Soft-key buttons follow the same layer order as key routing: message box, popup,
                // pending menu, then page.
                boolean layoutVisible = messageBox.isVisible();

                if (layoutVisible) {

                    buttons = messageBox.createButtons();
                } else if (textPanel.isVisible()) {

                    buttons = textPanel.createButtons();
                } else if (menuState.hasPending()) {

                    TextSet textSet = menuState.getTextSet();
                    buttons = new ButtonSet();
                    // Left sends choice 1 (confirm), right choice 2 (cancel) and middle choice 3,
                    // which handleChoice ignores.
                    buttons.leftButton = new ActionEntry(textSet.first,
                            () -> handleChoice((short) 1));
                    buttons.middleButton = new ActionEntry(textSet.second,
                            () -> handleChoice((short) 3));
                    buttons.rightButton = new ActionEntry(textSet.third,
                            () -> handleChoice((short) 2));
                } else {
                    Page scheduledPage = navigator.getCurrent();

                    buttons = scheduledPage.getScreen();

                    // Pages without their own button set get three buttons from a BaseScreen's
                    // overlay texts, or from an empty TextSet otherwise, forwarding codes 1, 3 and
                    // 2 to the page's onEvent.
                    if (buttons == null) {
                        TextSet textSet = scheduledPage instanceof BaseScreen
                                ? ((BaseScreen) scheduledPage).createOverlay() : new TextSet();
                        buttons = new ButtonSet();
                        buttons.leftButton = new ActionEntry(textSet.first,
                                () -> forwardEvent((short) 1));
                        buttons.middleButton = new ActionEntry(textSet.second,
                                () -> forwardEvent((short) 3));
                        buttons.rightButton = new ActionEntry(textSet.third,
                                () -> forwardEvent((short) 2));
                    }
                }

                choiceBar.apply(buttons);

                // handleReply resets failures to zero on every reply; once more than 50 have built
                // up, the user is sent back to the login menu with an internal-error message.
                if (renderTask.failures > 50) {
                    navigator.navigateTo(LoginMenu.class, 1, null);
                    messageBox.showMessage("Произошла внутренняя ошибка приложения");
                }

                gameController.requestFrame(renderTask);

            } catch (Exception e) {
                // Input is cleared on failure so the event that raised the exception is not
                // dispatched again next frame.
                gameController.clearInput();
                logger.reportError(e);
            }
        }

        // Reached only after running becomes false, for example from updateClient.
        network.closeConnection(true);
        platform.exit();

    }

    /**
     * Passes the menu's current entry and its text to the current page, but only when that page is
     * a BaseScreen; other pages get nothing.
     */
    private void sendMenuChoice() {

        MenuEntry selected = menuState.currentButton();

        if (navigator.getCurrent() instanceof BaseScreen page)

            page.onTextInput(selected, selected.getText());

    }

    private void handleReply(ServerResponse response) {

        // Any reply, including a network error, resets the counter that run compares against 50.
        renderTask.failures = 0;

        DataReader dr = response.reader;
        boolean hasError = dr.hasError();
        // A transport error offers a reconnect and skips reading the body.
        if (hasError) {

            messageBox.showMessage("Ошибка сети. Переподключиться?", () -> reconnect());

            return;
        }

        try {

            // The body starts with two bytes: a status code, and a result value stored in
            // gameState.lastResult whatever the status.
            short errorCode = (short) dr.readByte();

            gameState.lastResult = dr.readByte();

            if (errorCode == 0) {

                // Polls every 10 ms until the render task is idle, then sets loadingData for the
                // dispatch; it is reset to false even when the handler throws, because the inner
                // catch absorbs the exception.
                while (renderTask.isBusy()) {

                    Sleeper.sleepQuietly(10L);
                }

                renderTask.loadingData = true;
                try {

                    // Any open menu is cancelled before new data is applied.
                    menuState.cancel();

                    // The first successful reply after a re-login is consumed without dispatch; a
                    // per-request handler, when set, takes precedence over the page's
                    // onServerReply.
                    if (!suppressed) {

                        input.resetCurrent();

                        if (response.handler != null) {

                            response.handler.accept(dr);
                        } else if (navigator.getCurrent() instanceof BaseScreen currentPage) {

                            currentPage.onServerReply(dr, response.name);
                        }
                    }

                    suppressed = false;

                } catch (Exception e) {
                    messageBox.showMessage("Ошибка обработки полученных данных");
                    logger.reportError(e);
                }

                renderTask.loadingData = false;

                return;
            }

            // Status 5 offers a reconnect and 13 offers a client update; any other non-zero code
            // shows its text from ErrorMessages.
            if (errorCode == 5) {
                messageBox.showMessage("Некорректная сессия. Переподключиться?", () -> reconnect());
                return;
            }

            if (errorCode == 13) {

                messageBox.showMessage(
                        "Для совершения этого действия нужно обновить клиент игры. Обновить сейчас?",
                        () -> updateClient());

                return;
            }

            messageBox.showMessage(ErrorMessages.getMessage(errorCode));

        } catch (Exception e) {

            messageBox.showMessage("Ошибка обработки полученных данных");
            logger.reportError(e);

        }

    }

    /**
     * Choice 1 sends the selected menu entry, choice 2 cancels the menu, and any other value, such
     * as 3 from the middle button, does nothing.
     */
    private void handleChoice(short choice) {

        boolean selected = false;
        if (choice == 1) {

            selected = true;

        } else if (choice == 2) {

            menuState.cancel();
        }
        if (selected) {

            sendMenuChoice();
        }
    }

    /**
     * Sends the soft-key code to the current page only when it is a BaseScreen.
     */
    private void forwardEvent(short code) {

        if (navigator.getCurrent() instanceof BaseScreen page)

            page.onEvent(code);

    }

    private void updateClient() {

        // Opens the portal and ends the run loop; run then closes the connection and exits.
        platform.openPortal();
        runState.running = false;

    }

    private void reconnect() {

        // Drops the connection with false, unlike the true passed by run on shutdown, then picks a
        // recovery path.
        network.closeConnection(false);
        boolean pending = gameState.pendingLogin;

        // If a login was in progress, or the login menu is already showing, the login menu is
        // reopened with argument 2 instead of logging in again.
        if (pending) {

            gameState.pendingLogin = false;
            navigator.navigateTo(LoginMenu.class, 2, null);
            return;
        }

        Page currentPage = navigator.getCurrent();

        boolean onLoginMenu = currentPage instanceof LoginMenu;
        if (onLoginMenu) {

            navigator.navigateTo(LoginMenu.class, 2, null);
            return;

        }

        // Otherwise the saved credentials log in again, and suppressed makes handleReply skip
        // dispatch of the next successful reply.
        suppressed = true;
        savedLogin.login(true, true);
    }

}

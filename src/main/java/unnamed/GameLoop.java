package unnamed;

public class GameLoop {

    private boolean suppressed;
    private final GameController gameController;
    private final NetworkClient network;
    private final MenuState menuState;
    private final PageNavigator navigator;
    private final InputController input;
    private final RenderTask renderTask;
    private final Handler handler;
    private final Logger logger;
    private final Dialogs dialogs;
    private final GameState gameState;
    private final PlayerState playerState;
    private final LayoutBuilder2 layoutBuilder;
    private final ChoiceBar choiceBar;
    private final EquipmentPanel equipmentPanel;
    private final RunState runState;
    private final PageLayout pageLayout;
    private final ActionMenuPopup textPanel;

    public GameLoop(GameController gameController, NetworkClient network,
                    MenuState menuState, PageNavigator navigator,
                    InputController input, RenderTask renderTask,
                    Handler handler, Logger logger, Dialogs dialogs,
                    GameState gameState, PlayerState playerState,
                    LayoutBuilder2 layoutBuilder, ChoiceBar choiceBar,
                    EquipmentPanel equipmentPanel, RunState runState,
                    PageLayout pageLayout, ActionMenuPopup textPanel) {

            this.gameController = gameController;
            this.network = network;
            this.menuState = menuState;
            this.navigator = navigator;
            this.input = input;
            this.renderTask = renderTask;
            this.handler = handler;
            this.logger = logger;
            this.dialogs = dialogs;
            this.gameState = gameState;
            this.playerState = playerState;
            this.layoutBuilder = layoutBuilder;
            this.choiceBar = choiceBar;
            this.equipmentPanel = equipmentPanel;
            this.runState = runState;
            this.pageLayout = pageLayout;
            this.textPanel = textPanel;

    }

    public void run() {

        if (runState.running) {
            return;
        }
        runState.running = true;

        PlayerData pd = playerState.getPlayerData();
        Stats playerStats = pd.stats;
        layoutBuilder.updateSize(playerStats);

        navigator.navigateTo(LoginMenu.class, 1, null);
        gameController.reset();

        network.setHandler((reply) -> handleReply(reply));

        long lastTime = Clock.currentMillis();

        while (runState.running) {

            int frameDuration = 1000 / playerStats.attackPower;

            long now = Clock.currentMillis();
            while (now - lastTime < frameDuration) {
                Sleeper.sleepQuietly(now - lastTime);
                now = Clock.currentMillis();
            }
            lastTime = now;

            try {
                PlayerData currentPd = playerState.getPlayerData();
                Stats currentStats = currentPd.stats;

                gameController.setSpeed(currentStats.experience);

                Page currentPage = navigator.getCurrent();
                currentPage.isActive();

                boolean hasCurrentInput = input.validateCurrent();
                ValueStore currentCommand;
                if (hasCurrentInput) {
                    currentCommand = input.getCurrent();
                    currentPage.onCommand(currentCommand);
                }

                network.flush();

                Index index = gameController.getBoard();
                Coordinates coordinates = gameController.getPlayer();
                DragEvent status = gameController.getStatus();

                boolean idle = !network.isBusy();

                if (idle) {

                    if (index != null) {

                        boolean choiceHandled = choiceBar.handleKeyEvent(index);

                        if (!choiceHandled) {
                            Index keyIndex = index;

                            Page scheduledPage = navigator.getCurrent();
                            boolean isLayoutVisible = pageLayout.isVisible();

                            if (isLayoutVisible) {
                                pageLayout.handleKeyEvent(keyIndex);

                            } else if (textPanel.isVisible()) {

                                textPanel.handleKeyEvent(keyIndex);
                            } else if (menuState.hasPending()) {

                                boolean result = menuState.handleIndex(keyIndex);
                                if (result) {
                                    sendCurrentCell();
                                }
                            } else {

                                scheduledPage.onButton(keyIndex);
                            }
                        }
                    } else if (coordinates != null) {

                        boolean choiceHandled = choiceBar.handleClickEvent(coordinates);

                        if (!choiceHandled) {
                            Coordinates clickCoords = coordinates;

                            boolean isLayoutVisible = pageLayout.isVisible();

                            if (isLayoutVisible) {
                                pageLayout.handleClickEvent(clickCoords);
                            } else if (textPanel.isVisible()) {

                                textPanel.handleClickEvent(clickCoords);
                            } else if (menuState.hasPending()) {

                                boolean result = menuState.handleCoordinates(clickCoords);

                                if (result) {
                                    sendCurrentCell();
                                }
                            } else {
                                boolean panelHandled = equipmentPanel.handleClick(clickCoords);

                                if (!panelHandled) {
                                    Page touchPage = navigator.getCurrent();
                                    touchPage.onTouch(clickCoords);
                                }
                            }
                        }
                    } else if (status != null) {

                        DragEvent dragEvent = status;

                        boolean shouldHandleDrag = !menuState.hasPending() && !textPanel.isVisible()
                                && !pageLayout.isVisible();

                        if (shouldHandleDrag) {

                            Page dragPage = navigator.getCurrent();

                            dragPage.onDrag(dragEvent);
                        }
                    }
                }

                boolean hasEvent = index != null || coordinates != null || status != null;
                if (hasEvent) {
                    gameController.pause();
                }

                ButtonSet buttons;

                boolean layoutVisible = pageLayout.isVisible();

                if (layoutVisible) {

                    buttons = pageLayout.createButtons();
                } else if (textPanel.isVisible()) {

                    buttons = textPanel.createButtons();
                } else if (menuState.hasPending()) {

                    TextSet textSet = menuState.getTextSet();
                    buttons = new ButtonSet();
                    buttons.leftButton = new ActionEntry(textSet.first,
                            () -> handleChoice((short) 1));
                    buttons.middleButton = new ActionEntry(textSet.second,
                            () -> handleChoice((short) 3));
                    buttons.rightButton = new ActionEntry(textSet.third,
                            () -> handleChoice((short) 2));
                } else {
                    Page scheduledPage = navigator.getCurrent();

                    buttons = scheduledPage.getScreen();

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

                if (renderTask.failures > 50) {
                    navigator.navigateTo(LoginMenu.class, 1, null);
                    pageLayout.showMessage("Произошла внутренняя ошибка приложения");
                }

                gameController.handleInput(renderTask);

            } catch (Exception e) {
                gameController.pause();
                logger.reportError(e);
            }
        }

        network.setConnected(true);
        handler.refresh();

    }

    private void sendCurrentCell() {

        MenuEntry selected = menuState.currentButton();

        if (navigator.getCurrent() instanceof BaseScreen page)

            page.onTextInput(selected, selected.getText());

    }

    private void handleReply(ServerResponse response) {

        renderTask.failures = 0;

        DataReader dr = response.reader;
        boolean hasError = dr.hasError();
        if (hasError) {

            pageLayout.showMessage("Ошибка сети. Переподключиться?", () -> reconnect());

            return;
        }

        try {

            short errorCode = (short) dr.readByte();

            gameState.lastResult = dr.readByte();

            if (errorCode == 0) {

                while (renderTask.isBusy()) {

                    Sleeper.sleepQuietly(10L);
                }

                renderTask.loadingData = true;
                try {

                    menuState.cancel();

                    if (!suppressed) {

                        input.resetCurrent();

                        if (response.handler != null) {

                            response.handler.accept(dr);
                        } else if (navigator.getCurrent() instanceof BaseScreen currentPage) {

                            currentPage.onServerReply(dr, response.text);
                        }
                    }

                    suppressed = false;

                } catch (Exception e) {
                    pageLayout.showMessage("Ошибка обработки полученных данных");
                    logger.reportError(e);
                }

                renderTask.loadingData = false;

                return;
            }

            if (errorCode == 5) {
                pageLayout.showMessage("Некорректная сессия. Переподключиться?", () -> reconnect());
                return;
            }

            if (errorCode == 13) {

                pageLayout.showMessage(
                        "Для совершения этого действия нужно обновить клиент игры. Обновить сейчас?",
                        () -> resetFlags());

                return;
            }

            pageLayout.showMessage(ErrorMessages.getMessage(errorCode));

        } catch (Exception e) {

            pageLayout.showMessage("Ошибка обработки полученных данных");
            logger.reportError(e);

        }

    }

    private void handleChoice(short choice) {

        boolean selected = false;
        if (choice == 1) {

            selected = true;

        } else if (choice == 2) {

            menuState.cancel();
        }
        if (selected) {

            sendCurrentCell();
        }
    }

    private void forwardEvent(short code) {

        if (navigator.getCurrent() instanceof BaseScreen page)

            page.onEvent(code);

    }

    private void resetFlags() {

        handler.reset();
        runState.running = false;

    }

    private void reconnect() {

        network.setConnected(false);
        boolean pending = gameState.pendingLogin;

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

        suppressed = true;
        dialogs.show(true, true);
    }

}

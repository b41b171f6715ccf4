/*
 * Pages through a mailbox selected by a mode number, lets the player write, reply, edit, delete
 * and ignore, and leaves generic paging to PagedMenu. A message of type 1 sets the mode, the
 * partner for mode 7, and the page size from player settings, then refreshes. loadPage sends "gme"
 * with the fields from addListFields. A "gme", "sme" or "dme" reply replaces messages with the
 * page the server sends. Selecting a message stores it in selected and builds actionMenu from the
 * sender, mode and rights. onTextInput acts on selected, while onCommand sends typed text as a new
 * message, an edit ("edme"/"eccm") or an addressed message from field set 3.
 */
package unnamed;

public class MailboxPanel extends PagedMenu {
    private final MessageSender messageSender;
    private final IgnoreList ignoreList;
    /**
     * Replaced wholesale by each list reply and emptied by "dame"; onItemSelected indexes it by
     * list position.
     */
    private MailMessage[] messages;
    /**
     * The message that the action menu, reply, edit and delete act on; set in onItemSelected.
     */
    private MailMessage selected;
    private short mode;
    /**
     * Dialog partner in mode 7 and empty otherwise; sent as "dun" and prefilled as recipient.
     */
    private String partner;
    /**
     * Text of a pending edit, copied into selected only once the server answers "edme" or "eccm".
     */
    private String lastText;
    /**
     * Sender whose name last prefilled a reply; starting empty means the first reply always
     * prefills.
     */
    private String lastAnswer = "";
    private final MenuEntry actionMenu;
    private final ValueStore textInput;
    /**
     * Set by choosing edit and cleared by the next onTextInput call, so onCommand treats the text
     * as an edit only in between.
     */
    private boolean editing = false;
    private final NavigationHandler goTo;
    private final PageNavigator navigator;

    public MailboxPanel(GameDependencies core, MessageSender messageSender, IgnoreList ignoreList, ValueStoreFactory factory, NavigationHandler goTo, PageNavigator navigator) {
        super(core);
        this.messageSender = messageSender;
        this.ignoreList = ignoreList;
        this.textInput = factory.createSingleStore(400, "Текст");
        this.actionMenu = this.menuState.createMenu();
        this.goTo = goTo;
        this.navigator = navigator;
    }

    @Override
    public final void onMessage(short type, Object data) {
        ObjectList list = (ObjectList) data;
        if (type == 1) {
            short newMode;
            // In mode 7 the partner name is at index 1 of the message.
            if ((newMode = list.getShort(0)) == 7) {
                this.partner = list.getString(1);
            } else {
                this.partner = "";
            }
            this.listState.minValue = 2;
            // The page size is re-read from the player's settings each time the panel opens.
            this.pageInfo.pageSize = this.playerState.getPlayerData().settings.itemsPerPage;
            this.pageInfo.showsRange = false;
            this.mode = newMode;
            super.scrollTo(true);
            this.refresh();
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        // Mode 7 shows "Dialog with <partner>"; other modes use MailTypes.typeName.
        String text = this.mode == 7 ? "Диалог с " + this.partner : MailTypes.typeName(this.mode);
        return this.textRenderer.drawTitle(canvas, layout, text, false);
    }

    @Override
    public final void onServerReply(DataReader reader, String reply) {
        // Replies by name: list replies fall through to the parsing below; "ban", "ipl" and "wp"
        // show success; "edme" and "eccm" apply lastText; "dame" clears list and paging; any other
        // name is ignored.
        if (!reply.equals("gme") && !reply.equals("sme") && !reply.equals("dme")) {
            if (!reply.equals("ban") && !reply.equals("ipl") && !reply.equals("wp")) {
                if (!reply.equals("edme") && !reply.equals("eccm")) {
                    if (reply.equals("dame")) {
                        this.messages = new MailMessage[0];
                        this.page = 0;
                        super.pageCount = 0;
                        this.setItems(this.messages);
                        this.messageBox.showMessage("Успешно сделано");
                    }
                    return;
                }
                this.selected.setText(this.lastText);
                return;
            }
            this.messageBox.showMessage("Успешно сделано");
            return;
        }
        // Mode 6 lists get the trade icon, all others the message icon.
        Sprite icon = this.mode == 6 ? GameImages.tradeIcon : GameImages.messageIcon;
        // List reply order: page count and current page (unsigned shorts), then a message-count
        // byte, then each message in turn.
        super.pageCount = reader.readUnsignedShort();
        this.page = reader.readUnsignedShort();
        this.messages = new MailMessage[reader.readByte()];
        for (int i = 0; i < this.messages.length; i++) {
            this.messages[i] = MailMessageFactory.create(reader, icon);
        }
        this.setItems(this.messages);
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == this.textInput) {
            String text;
            // Empty text is dropped without a request.
            if ((text = this.textInput.getString(0)).equals("")) {
                return;
            }
            if (this.editing) {
                // An unchanged edit just cancels the menu without a request.
                if (text.equals(this.selected.getText())) {
                    this.menuState.cancel();
                    return;
                }
                this.lastText = text;
                // Edit is offered only in modes 1 and 4 (see onItemSelected), each with its own
                // request name and text key.
                if (this.mode == 1) {
                    ServerRequest request;
                    (request = new ServerRequest("edme")).setInt("mid", this.selected.id);
                    request.setString("mes", text);
                    this.requestSender.send(request);
                    return;
                }
                if (this.mode == 4) {
                    ServerRequest request;
                    (request = new ServerRequest("eccm")).setInt("mid", this.selected.id);
                    request.setString("t", text);
                    this.requestSender.send(request);
                    return;
                }
            } else {
                // The page is remembered so the list returns there; new text goes to "Neutral",
                // with the clan flag set only in mode 4.
                super.currentPage = this.page;
                boolean clanChat = this.mode == 4;
                this.messageSender.send("Neutral", this.mode, this.page, text, clanChat, "");
            }
            return;
        }
        // Field set 3 holds recipient and text for the other modes; field set 5 goes to PagedMenu.
        if (this.input.matchesField(store, (short) 3)) {
            String recipient = store.getString(0);
            String message = store.getString(1);
            super.currentPage = this.page;
            this.messageSender.send(recipient, this.mode, this.page, message, false, this.partner);
            return;
        }
        if (this.input.matchesField(store, (short) 5)) {
            super.onCommand(store);
        }
    }

    @Override
    public final void onTextInput(MenuEntry entry, String text) {
        // Every menu choice ends edit mode; wasEditing lets "Написать" clear leftover edit text
        // before writing anew.
        boolean wasEditing = this.editing;
        this.editing = false;
        if (text.equals("Написать")) {
            ValueStore store = this.input.getField((short) 3);
            // Modes 1 and 4 write into the shared textInput; other modes use the recipient form,
            // prefilled with the partner in mode 7.
            if (this.mode == 1 || this.mode == 4) {
                if (wasEditing) {
                    this.textInput.setText(0, "");
                }
                this.inputController.setCurrent(this.textInput);
            } else {
                if (this.mode == 7) {
                    store.setText(0, this.partner);
                }
                this.inputController.setCurrent(store);
            }
        } else {
            if (text.equals("Список смайлов")) {
                this.screens.dispatch((short) 27);
                return;
            }
            if (text.equals("Перейти к...")) {
                this.goTo.activate();
                return;
            }
            // Generic paging entries are handled by PagedMenu.
            if (text.equals("К странице") || text.equals("Обновить") || text.equals("Пред.") || text.equals("След.")) {
                super.onTextInput(entry, text);
                return;
            }
            if (text.equals("К посл. своему")) {
                // Requests page -1, sent as "pl", with the current page size.
                this.loadPage(-1, this.pageInfo.pageSize);
                return;
            }
            // In modes 1 and 4 a reply starts with "Name, "; the prefix is rewritten only when the
            // box is empty or the sender changed, so an unfinished reply to the same sender
            // survives.
            if (text.equals("Ответить") && (this.mode == 1 || this.mode == 4)) {
                String sender = this.selected.sender;
                if (this.textInput.getString(0).equals("") || !sender.equals(this.lastAnswer)) {
                    this.lastAnswer = sender;
                    this.textInput.setText(0, sender + ", ");
                }
                this.inputController.setCurrent(this.textInput);
                return;
            }
            if (text.equals("Профиль игрока")) {
                this.navigator.openWith(PlayerProfilePanel.class, this.selected.sender);
                return;
            }
            // Back or cancel rebuilds and shows the paging menu.
            if (text.equals("Назад") || text.equals("Отмена")) {
                this.buildMenu(super.pager);
                return;
            }
            if (text.equals("Удалить все")) {
                this.messageBox.showMessage(text + "?", () -> {
                    ServerRequest request;
                    (request = new ServerRequest("dame")).setInt("ty", this.mode);
                    this.requestSender.send(request);
                });
                return;
            }
            // The remaining actions apply to selected and only come from actionMenu; a reply in
            // modes 1 and 4 was handled above, so here it fills the recipient form.
            if (entry == this.actionMenu) {
                if (text.equals("Ответить")) {
                    ValueStore store;
                    (store = this.input.getField((short) 3)).setText(0, this.selected.sender);
                    this.inputController.setCurrent(store);
                    return;
                }
                if (text.equals("Добавить в игнор")) {
                    this.messageBox.showMessage(text + "?", () -> {
                        this.ignoreList.add(this.selected.sender);
                    });
                    return;
                }
                if (text.equals("Удалить")) {
                    this.messageBox.showMessage(text + "?", () -> {
                        // Delete also sends the current page and the list fields so the server can
                        // return the refreshed page.
                        super.currentPage = this.page;
                        ServerRequest request;
                        (request = new ServerRequest("dme")).setInt("mid", this.selected.id);
                        request.setInt("pl", this.page);
                        this.addListFields(request);
                        this.requestSender.send(request);
                    });
                    return;
                }
                if (text.equals("Редактировать")) {
                    // The stored text is preloaded, and the result comes back through onCommand
                    // with editing set.
                    this.textInput.setText(0, this.selected.getText());
                    this.editing = true;
                    this.inputController.setCurrent(this.textInput);
                }
            }
        }
    }

    @Override
    protected final void onItemSelected(int i, String text) {
        this.selected = this.messages[i];
        ObjectList list = new ObjectList();
        String sender = this.selected.sender;
        int senderAccess = this.selected.senderAccess;
        // For others' messages: reply in modes 1 and 4, reply and ignore in modes 2, 3 and 7.
        if (!sender.equals(this.core.playerName)) {
            if (this.mode == 1 || this.mode == 4) {
                list.add("Ответить");
            } else if (this.mode == 2 || this.mode == 3 || this.mode == 7) {
                list.add("Ответить");
                list.add("Добавить в игнор");
            }
        }
        // Editing in mode 1 needs the player's own message or flag 2; in mode 4 only own messages.
        if (this.mode == 1 && (sender.equals(this.core.playerName) || this.core.hasFlag(2))) {
            list.add("Редактировать");
        }
        if (this.mode == 4 && sender.equals(this.core.playerName)) {
            list.add("Редактировать");
        }
        boolean mayModerate = this.core.canModerate(senderAccess);
        // Deletion is allowed for own messages, when canModerate(senderAccess) holds, in any case
        // in modes 2, 3, 6 and 7, and in mode 4 with flag 16.
        if (sender.equals(this.core.playerName) || mayModerate || this.mode == 2 || this.mode == 3 || this.mode == 6 || this.mode == 7 || this.core.hasFlag(16) && this.mode == 4) {
            list.add("Удалить");
        }
        // No profile entry for the player's own messages or for "Neutral".
        if (!sender.equals(this.core.playerName) && !sender.equals("Neutral")) {
            list.add("Профиль игрока");
        }
        this.actionMenu.setEntries(list);
        this.buildMenu(this.actionMenu);
    }

    @Override
    protected final void buildMenu(MenuEntry entry) {
        // Only the paging menu's entries are rebuilt here; other entries such as actionMenu are
        // shown with entries set beforehand.
        if (entry == super.pager) {
            ObjectList list = new ObjectList();
            super.addNavItems(list);
            list.add("Написать");
            if (this.mode == 1) {
                list.add("К посл. своему");
            }
            list.add("Перейти к...");
            if (this.mode == 2 || this.mode == 3 || this.mode == 6) {
                list.add("Удалить все");
            }
            list.add("Список смайлов");
            super.pager.setEntries(list);
        }
        this.menuState.showMenu(entry);
    }

    @Override
    protected final void loadPage(int pageNumber, int pageSize) {
        ServerRequest request;
        (request = new ServerRequest("gme")).setInt("pl", pageNumber);
        this.addListFields(request);
        this.requestSender.send(request);
    }

    // Adds the mailbox type, page size and, for dialogs, the partner name
    private void addListFields(ServerRequest request) {
        request.setInt("rt", this.mode);
        request.setInt("c", this.pageInfo.pageSize);
        if (this.mode == 7) {
            request.setString("dun", this.partner);
        }
    }
}

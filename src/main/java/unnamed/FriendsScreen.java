/*
 * Shows one page of the friend list and runs the actions on a chosen friend. A page is requested
 * with gufl, and the replies to gufl and to adding, rejecting and removing friends all carry a
 * fresh page, which onServerReply turns into the items. Picking an item stores it in friend and
 * builds the action menu from its flag bits. Each action sends a request whose reply edits that
 * same friend's flags or opens the next screen, so friend must not change between a request and
 * its reply. Paging uses currentPage, which callers set before sending and the list reply copies
 * into page.
 */
package unnamed;

//класс окна-списка друзей
public class FriendsScreen extends PagedMenu
{
    private final PageNavigator screenRouter;//навигатор окон
    private Friend[] friends;//все друзья, которые сейчас на странице
    
    private final MenuEntry actionsMenu;//меню действий
    private Friend friend;//текущий друг
    /**
     * Set by sendDeputy and read by the mfvl reply; a negative value marks a removal.
     */
    private int restrictions;//уровень полномочий
    private final MessageSender messageSender;//обработчик ввода отправки сообщений
    private final IgnoreList ignoreList;//менеджер игнор-списка
    private final NavigationHandler navigator;//обработчик пункта "Перейти к..."
    
    public FriendsScreen(GameDependencies deps, MessageSender messageSender, IgnoreList ignoreList, NavigationHandler navigator, PageNavigator screenRouter)
    {
        super(deps);
        
        this.messageSender = messageSender;
        this.ignoreList = ignoreList;
        
        actionsMenu = menuState.createMenu();
        this.navigator = navigator;
        this.screenRouter = screenRouter;
    }
    
    @Override
    public final void onMessage(short id, Object data)
    {
        // The cast runs for every id, but only the id -1 branch reads from args.
        ObjectList args = (ObjectList)data;
        
        // Id 1 reloads the current page without a range label; id -1 makes the selected friend a
        // deputy with the level in the first int of args.
        if (id == 1)
        {
            pageInfo.showsRange = false;
            
            refresh();
        }
        else if (id == -1)
            sendDeputy(true, args.getInt(0));
    }
    
    @Override
    public final int measureHeight(Graphics gr, LayoutInfo layout)
    {
        return textRenderer.drawTitle(gr, layout, "Список друзей", false);
    }
    
    @Override
    public final void onServerReply(DataReader reader, String action)
    {
        // These four actions all answer with a full page: a page count, a byte count of friends,
        // then each friend read by FriendFactory in order.
        if (action.equals("gufl") || action.equals("adtf") ||
            action.equals("rfr") || action.equals("reff"))
        {
            // The requested value in currentPage becomes page only here, once the new list has
            // arrived.
            page = currentPage;
            
            pageCount = reader.readCount();
            friends = new Friend[reader.readByte()];
            
            for (int i = 0; i < friends.length; ++i)
                friends[i] = FriendFactory.read(reader);
            
            setItems(friends);
        }
        else if (action.equals("acfr"))
        {
            // Accepting is offered only while bit 0x1 is set, so subtracting 1 clears that bit,
            // and adding 0x04 turns on the bit that offers making a deputy; for example 0x01
            // becomes 0x00 and then 0x04.
            --friend.flags;
            friend.flags += 0x04;
        }
        else if (action.equals("mfvl"))
        {
            // sendDeputy stores -1 when removing, so the sign of restrictions picks the branch.
            if (restrictions < 0)
            {
                // Removal is offered only while 0x08 is set, so subtracting clears it; for example
                // 0x08 becomes 0x00 and then 0x04, which offers making a deputy again.
                friend.flags -= 0x08;
                friend.flags |= 0x04;
                friend.restrictions = 0;
            }
            else
            {
                // Granting or changing a level keeps 0x08 set and remembers the level for the next
                // time the restrictions dialog opens.
                friend.flags |= 0x08;
                friend.restrictions = restrictions;
            }
            
            messageBox.showMessage("Успешно сделано");
        }
        else if (action.equals("ipl"))
            messageBox.showMessage("Успешно сделано");
        else if (action.equals("rfv"))
        {
            // Refusing is offered only while 0x10 is set, so this clears that bit and sets 0x04.
            friend.flags -= 0x10;
            friend.flags |= 0x04;
        }
        else if (action.equals("lav"))
        {
            //сбрасываем текущее состояние перед входом на аккаунт друга
            core.unitPositions.clearAll();
            core.pending.clearAll();
            core.players.clear();
            
            core.playerName = friend.name;
            
            // The rest of the reply is the map, and the cell it returns is the only argument
            // passed on with the dispatch.
            Cell point = mapLoader.loadMap(reader);
            core.pendingLogin = true;
            ObjectList args = new ObjectList(1);
            args.add(point);
            
            screens.dispatch((short)100, (short)11, args);
        }
        else if (action.equals("sme"))
            messageBox.showMessage("Успешно сделано");
    }
    
    @Override
    public final void onCommand(ValueStore values)
    {
        // Field 1 holds the name typed after choosing to add a friend; currentPage is set to page
        // so the adtf reply reloads the page already shown.
        if (input.matchesField(values, (short)1))
        {
            String name = values.getString(0);//имя друга
            
            super.currentPage = page;
            
            ServerRequest req = new ServerRequest("adtf");
            req.putText("n", name);
            addCommonParams(req);
            requestSender.send(req);
        }
        else if (input.matchesField(values, (short)3))
            messageSender.handleCommand(values);
        else if (input.matchesField(values, (short)5))
            super.onCommand(values);
    }
    
    @Override
    public final void onTextInput(MenuEntry menu, String text)
    {
        if (menu == super.pager)
        {
            // The add-friend field is answered later in onCommand; any other item falls through to
            // the base paging menu.
            if (text.equals("Добавить друга"))
                inputController.setCurrent(input.getField((short)1));
            else if (text.equals("Перейти к..."))
                navigator.activate();
            else
                super.onTextInput(menu, text);
        }
        else if (menu == actionsMenu)
        {
            if (text.equals("Написать"))
            {
                // Prefills field 3 with the friend's login and an empty text; its submit reaches
                // messageSender through onCommand.
                ValueStore values = input.getField((short)3);
                values.setText(0, friend.name);//логин
                values.setText(1, "");//текст
                inputController.setCurrent(values);
            }
            else if (text.equals("Профиль игрока"))
                screenRouter.openWith(PlayerProfilePanel.class, friend.name);
            else if (text.equals("Ограничения заместителя") || text.equals("Сделать заместителем"))
            {
                // Both deputy items open the same dialog, passing friend.restrictions as the
                // starting level.
                ObjectList args = new ObjectList(3);
                args.addInt(friend.restrictions);//текущие полномочия
                int replyScreen = 31;
                args.addInt(replyScreen);
                args.addInt(-1);
                screens.dispatch((short)54, (short)1, args);
            }
            else if (text.equals("Удалить из друзей"))
            {
                // Each confirmed action runs only in the dialog callback, using friend as it is at
                // that moment.
                messageBox.showMessage(text + '?', () ->
                {
                    super.currentPage = page;
                    ServerRequest req = new ServerRequest("reff");
                    req.putText("n", friend.name);
                    addCommonParams(req);
                    requestSender.send(req);
                });
            }
            else if (text.equals("Добавить в друзья"))
            {
                messageBox.showMessage(text + '?', () ->
                {
                    super.currentPage = page;
                    // acfr sends only the name, because its reply edits the flags locally instead
                    // of reloading the page.
                    ServerRequest req = new ServerRequest("acfr");
                    req.putText("n", friend.name);
                    requestSender.send(req);
                });
            }
            else if (text.equals("Отклонить заявку"))
            {
                messageBox.showMessage(text + '?', () ->
                {
                    super.currentPage = page;
                    ServerRequest req = new ServerRequest("rfr");
                    req.putText("n", friend.name);
                    addCommonParams(req);
                    requestSender.send(req);
                });
            }
            else if (text.equals("Добавить в игнор"))
            {
                messageBox.showMessage(text + '?', () ->
                {
                    // Handed to IgnoreList; no request is sent from this screen.
                    ignoreList.add(friend.name);
                });
            }
            else if (text.equals("Снять с заместителя"))
            {
                messageBox.showMessage(text + '?', () ->
                {
                    // -1 marks a removal for the mfvl reply.
                    sendDeputy(false, -1);
                });
            }
            else if (text.equals("Отказаться от зам-ва"))
            {
                messageBox.showMessage("Отказаться от заместительства на аккаунте?", () ->
                {
                    ServerRequest req = new ServerRequest("rfv");
                    req.putText("n", friend.name);
                    requestSender.send(req);
                });
            }
            else if (text.equals("Зайти на аккаунт"))
            {
                messageBox.showMessage("Зайти на аккаунт в качестве заместителя?", () ->
                {
                    ServerRequest req = new ServerRequest("lav");
                    req.putText("n", friend.name);
                    requestSender.send(req);
                });
            }
        }
    }
    
    @Override
    protected final void onItemSelected(int index, String name)
    {
        // index follows the order of friends, since setItems got that array; friend is the target
        // of every later action and reply.
        friend = friends[index];
        
        buildMenu(actionsMenu);
    }
    
    @Override
    protected final void buildMenu(MenuEntry menu)
    {
        if (menu == super.pager)
        {
            ObjectList entries = new ObjectList();
            super.addNavItems(entries);
            entries.add("Добавить друга");
            entries.add("Перейти к...");
            super.pager.setEntries(entries);
        }
        else if (menu == actionsMenu)
        {
            ObjectList entries = new ObjectList();
            entries.add("Написать");
            
            // Bit 0x8 gives the deputy items, and only without it does 0x4 offer making one; for
            // example flags 0x11 give Написать, Отказаться от зам-ва, Зайти на аккаунт, Добавить в
            // друзья, Отклонить заявку, Добавить в игнор, Профиль игрока.
            if (MathUtil.hasFlag(friend.flags, 0x8))
            {
                entries.add("Ограничения заместителя");
                entries.add("Снять с заместителя");
            }
            else if (MathUtil.hasFlag(friend.flags, 0x4))
                entries.add("Сделать заместителем");
            
            if (MathUtil.hasFlag(friend.flags, 0x10))
            {
                entries.add("Отказаться от зам-ва");
                entries.add("Зайти на аккаунт");
            }
            
            // Bit 0x1 swaps removal for accepting and also adds reject and ignore.
            entries.add(MathUtil.hasFlag(friend.flags, 0x1) ? "Добавить в друзья" : "Удалить из друзей");
            
            if (MathUtil.hasFlag(friend.flags, 0x1))
            {
                entries.add("Отклонить заявку");
                entries.add("Добавить в игнор");
            }
            
            entries.add("Профиль игрока");
            actionsMenu.setEntries(entries);
        }
        
        // Reached for both menus, including the base pager.
        menuState.showMenu(menu);
    }
    
    @Override
    protected final void loadPage(int page, int pageSize)
    {
        // Page and size come from currentPage and pageInfo through addCommonParams, not from the
        // arguments.
        ServerRequest req = new ServerRequest("gufl");
        addCommonParams(req);
        requestSender.send(req);
    }
    
    //вставляет в запрос общие для запросов списка друзей параметры
    private void addCommonParams(ServerRequest req)
    {
        // Callers set currentPage before this, so the request asks for the page the reply will
        // commit.
        req.put("pl", super.currentPage);
        req.put("c", pageInfo.pageSize);
    }
    
    private void sendDeputy(boolean add, int restrictions)
    {
        // Kept for the mfvl reply, whose handler reads nothing from the response.
        this.restrictions = restrictions;
        ServerRequest req = new ServerRequest("mfvl");
        req.putText("n", friend.name);
        req.put("add", add);
        // Removal always sends level 0.
        req.put("l", add ? this.restrictions : 0);
        requestSender.send(req);
    }
}

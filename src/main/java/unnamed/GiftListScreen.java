/*
 * Shows a server-backed, paged list of one player's gifts and handles deleting gifts and giving
 * new ones. Message 1 sets the owner and reloads the list. Each page load and each deletion sends
 * the owner, page number and page size, and the reply rebuilds the list. Giving a gift takes
 * several steps: choosing a type (code -2), checking coins, entering text, sending "ggi", and
 * deducting the cost when the reply arrives.
 */
package unnamed;

public class GiftListScreen extends PagedMenu {

    private String ownerName;
    private final ValueStore giftTextInput;
    private GiftItem[] gifts;
    private LevelAbility giftType;

    public GiftListScreen(GameDependencies dependencies, ValueStoreFactory storeFactory) {
        super(dependencies);
        giftTextInput = storeFactory.createSingleStore(100, "Описание подарка");
    }

    @Override
    public final void onMessage(short code, Object data) {
        ObjectList args = (ObjectList) data;
        if (code == 1) {
            ownerName = (String) args.getAt(0);
            super.refresh();
        } else if (code == -1) {
            GiftItem gift = (GiftItem) args.getAt(0);
            ServerRequest request;
            (request = new ServerRequest("dgi")).putInt("gid", gift.amount);
            sendRequest(request, page);
        } else if (code == -2) {
            giftType = (LevelAbility) args.getAt(0);
            LevelAbility localType = giftType;
            // the cost is read statically, it is the same for every gift type
            if (LevelAbility.getCost() > core.counterC) {
                messageBox.showMessage("Недостаточно монет Востока");
                return;
            }
            // The text input opens only if there are enough coins. The text typed there arrives in
            // onCommand.
            inputController.setCurrent(giftTextInput);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, "Подарки " + ownerName, false);
    }

    @Override
    public final void onServerReply(DataReader reply, String command) {
        if (command.equals("gug") || command.equals("dgi")) {
            // The reply holds a page count, then an item count, then one serialized gift per item.
            pageCount = reply.readInt();
            gifts = new GiftItem[reply.readCount()];

            for(int i = 0; i < gifts.length; ++i) {
                gifts[i] = GiftItemReader.read(reply);
            }

            setItems(gifts);
            // The page number recorded by sendRequest becomes the shown page only once the reply
            // arrives.
            page = currentPage;
        } else if (command.equals("ggi")) {
            GameState state = core;
            int wins = state.counterC;
            LevelAbility localType = giftType;
            // The cost is subtracted locally only after the server confirms. For example, 50 coins
            // and a cost of 10 leave 40.
            state.counterC = wins - LevelAbility.getCost();
            messageBox.showMessage("Успешно сделано");
        }
    }

    @Override
    public final void onCommand(ValueStore store) {
        if (store == giftTextInput) {
            String text = store.getString(0);
            ServerRequest request;
            (request = new ServerRequest("ggi")).putString("n", ownerName);
            request.putInt("ty", giftType.getLevel());
            request.putString("te", text);
            requestSender.send(request);
        } else super.onCommand(store);
    }

    @Override
    public final void onTextInput(MenuEntry menu, String label) {
        if (menu == super.pager) {
            if (label.equals("Сделать подарок")) {
                LevelAbility[] giftTypes = ItemTable.createAllAbilities();
                ObjectList args;
                (args = new ObjectList(4)).add(giftTypes);
                args.add(new ScreenRequest((short) 42, (short) -2));
                args.add("Выберите подарок");
                args.add("");
                screens.dispatch((short) 66, (short) 1, args);
            } else super.onTextInput(menu, label);
        }
    }

    @Override
    protected final void onItemSelected(int i, String label) {
        ObjectList args;
        (args = new ObjectList(3)).add(gifts[i]);
        args.add(ownerName);
        args.add(new ScreenRequest((short) 42, (short) -1));
        screens.dispatch((short) 84, (short) 1, args);
    }

    @Override
    protected final void buildMenu(MenuEntry menu) {
        if (menu == super.pager) {
            ObjectList entries = new ObjectList();
            super.addNavItems(entries);
            // a player cannot make a gift to himself
            if (!core.playerName.equals(ownerName)) entries.add("Сделать подарок");
            super.pager.setEntries(entries);
        }

        menuState.showMenu(menu);
    }

    @Override
    protected final void loadPage(int pageNumber, int ignored) {
        sendRequest(new ServerRequest("gug"), pageNumber);
    }

    private void sendRequest(ServerRequest request, int pageNumber) {
        // The page is stored before sending, so the reply handler can adopt it as the shown page.
        currentPage = pageNumber;
        request.putString("n", ownerName);
        request.putInt("pl", pageNumber);
        request.putInt("c", pageInfo.pageSize);
        requestSender.send(request);
    }
}

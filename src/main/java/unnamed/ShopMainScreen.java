/*
 * Main shop menu. A refresh sends one info request, and its reply supplies every price, premium
 * offer, text block and wallet list the menu uses, then builds the rows. onItemSelected handles
 * each row by its label: it opens the nickname field, dispatches another screen with the stored
 * data, or shows a notice. A nickname entered in field 1 is kept in the nickname field, confirmed,
 * checked against the coin balance and sent. The rename reply then writes the new name into core,
 * the saved player data and the owners of map cells.
 */
package unnamed;

public class ShopMainScreen extends PagedListScreen {
	private short nickPrice;
	private short nickColor;
	private String nickname;
	private int premiumDays;
	private short[] premiumCosts;
	private short[] premiumDurations;
	private String[] premiumTitles;
	private String[] purchaseInfo;
	private LabelPair[] wallets;
	private IntBox walletInfo;
	/**
	 * Set from the info reply. While it is false, payment rows are refused on the platform whose
	 * text is a.
	 */
	private boolean googlePlayBlocked;
	private final Handler platform;

    public ShopMainScreen(GameDependencies deps, Handler platform) {
        super(deps);
        this.platform = platform;
    }

    @Override
    public final void onMessage(short msgType, Object data) {
        switch (msgType) {
            case 1:
            	requestSender.send("gdoi");
                break;
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, "Лавка Востока", true);
    }

    @Override
    public final void onServerReply(DataReader reader, String connectionId) {
        if (connectionId.equals("gdoi")) {
        	// Fields are read in the exact order the reply lays them out, so adding or moving one
        	// means changing both sides together.
        	core.counterC = reader.readInt();
        	premiumDays = reader.readDuration();
    		nickPrice = reader.readShort();
    		nickColor = reader.readShort();
        	premiumDurations = reader.readShortArray();
        	premiumCosts = reader.readShortArray();
        	premiumTitles = reader.readStringArray();
        	purchaseInfo = reader.readStringArray();
        	wallets = new LabelPair[reader.readByte()];
        	for (int i = 0; i < wallets.length; i++) {
        		wallets[i] = LabelPairReader.read(reader);
        	}
        	// Wraps one int from the reply; it is passed together with wallets when a payment is
        	// registered.
        	walletInfo = new IntBox(reader.readInt());
        	googlePlayBlocked = reader.readBoolean();
            ObjectList l = new ObjectList();
            LayoutBuilder b = new LayoutBuilder();
            b.addWords("Изменить ник");
            b.addSpace();
            b.addNumber(nickPrice);
            b.addIcon(GameImages.COIN_ICON);
            // These labels are the same strings onItemSelected compares against. Renaming one in
            // only one place stops its row from working.
            l.add(new KeyComponent("Изменить ник", b));
            b = new LayoutBuilder();
            b.addWords("Изменить цвет ника");
            b.addSpace();
            b.addNumber(nickColor);
            b.addIcon(GameImages.COIN_ICON);
            l.add(new KeyComponent("Изменить цвет ника", b));
            l.add(new TextComponent("Премиум"));
            l.add(new TextComponent("Информация о покупке"));
            l.add(new TextComponent("Номера кошельков"));
            l.add(new TextComponent("Зарегистрировать платеж"));
            l.add(new TextComponent("История платежей"));
            loadItems(l);
        }
        else if (connectionId.equals("chni")) {
        	// this.nickname still holds the name sent with the request. This branch copies it into
        	// core, the saved player data and the map owners.
        	String nickname = this.nickname;
			core.counterC = reader.readInt();
			core.playerName = this.nickname;
			PlayerData player = playerState.getPlayerData();
			player.name = this.nickname;
			playerState.save();
			// On the current layer, only the spawn cell and the cells listed in core.pending get
			// their owner renamed. Each one is renamed only when cellOwners has an entry for it.
			if (core.cellOwners.contains(core.layer, core.spawn)) {
				MapSite info = core.cellOwners.get(core.layer, core.spawn);
				info.owner = nickname;
			}
			for (int i = 0; i < core.pending.size(); i++) {
				Cell key = (Cell) core.pending.getAt(i);
				if (core.cellOwners.contains(core.layer, key)) {
					MapSite info = core.cellOwners.get(core.layer, key);
					info.owner = nickname;
				}
			}
			messageBox.showMessage("Успешно сделано");
        }
    }

    @Override
    public final void onCommand(ValueStore data) {
        if (input.matchesField(data, (short) 1)) {
        	nickname = data.getString(0);
        	// A blank entry shows the format hint and sends nothing.
        	if (TextUtils.isBlank(nickname)) {
				messageBox.showMessage("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
        		return;
        	}
        	String text = "Изменить ник на " + nickname + " за " + nickPrice + " :east ?";
        	messageBox.showMessage(text, () -> {
                // The coin check runs on confirmation, against the balance held in core at that
                // moment.
                if (core.counterC < nickPrice) {
                    messageBox.showMessage("Недостаточно монет Востока");
                    return;
                }	
                ServerRequest request = new ServerRequest("chni");
                request.setString("n", nickname);
                requestSender.send(request);
            });        	
        }
    }

    @Override
    protected final void onItemSelected(int selectedIndex, String selectedText) {
    	String[] platformDependentItems = {
    			"Информация о покупке",
        		"Номера кошельков",
        		"Зарегистрировать платеж"
    	};
    	// On the "a" platform the payment items stay closed unless the server flag is set
    	if (!googlePlayBlocked && platform.getText().equals("a") && ArrayUtil.contains(platformDependentItems, selectedText)) {
    		messageBox.showMessage("Оплата через Android версию заблокирована на время перевода платежей на систему Google Play");
    	}
    	else if (selectedText.equals("Изменить ник")) {
    		// Field 1 is filled with the current name before it gets focus.
    		ValueStore cmd = input.getField((short) 1);
			cmd.setText(0, core.playerName);
			inputController.setCurrent(cmd);
    	}
    	else if (selectedText.equals("Изменить цвет ника")) {
    		ObjectList args = new ObjectList(1);
    		args.addInt(nickColor);
    		screens.dispatch((short) 95, (short) 1, args);
    	}
    	else if (selectedText.equals("Премиум")) {
    		// The arguments are passed by position: costs, durations, titles, then remaining days.
    		ObjectList args = new ObjectList(4);
			args.add(premiumCosts);
			args.add(premiumDurations);
			args.add((Object) premiumTitles);
			args.addInt(premiumDays);
			screens.dispatch((short) 94, (short) 1, args);
    	}
    	else if (selectedText.equals("Информация о покупке")) {
			ObjectList args = new ObjectList(2);
			args.add((Object) "Информация о покупке");
			args.add((Object) purchaseInfo);
			screens.dispatch((short) 7, (short) 1, args);
    	}
    	else if (selectedText.equals("Номера кошельков")) {
			ObjectList args = new ObjectList(1);
			args.add((Object) wallets);
			screens.dispatch((short) 62, (short) 1, args);
    	}
    	else if (selectedText.equals("Зарегистрировать платеж")) {
			ObjectList args = new ObjectList(2);
			args.add((Object) wallets);
			args.add(walletInfo);
			screens.dispatch((short) 65, (short) 1, args);
    	}
    	else if (selectedText.equals("История платежей")) {
			screens.dispatch((short) 63);
    	}

    }
}

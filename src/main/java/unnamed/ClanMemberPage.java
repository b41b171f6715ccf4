package unnamed;

public class ClanMemberPage extends PagedMenu {
	private int amount;
	private short permission;
	private CoordLabel[] members = new CoordLabel[0];
	private CoordLabel selectedMember;
	private final PageNavigator navigator;
	private final ValueStore amountInput;
	private final MenuEntry buttons, transferButton;

	public ClanMemberPage(GameDependencies ctx, ValueStoreFactory factory, PageNavigator navigator) {
		super(ctx);
		amountInput = factory.createSingleStore(5, "Сумма");
		transferButton = storage.createMenu(new String[] { "Кристаллы" });
		buttons = storage.createMenu();
		this.navigator = navigator;
	}

	@Override
	public final void onMessage(short event, Object args) {
		switch (event) {
		case 1:
			pageInfo.enabled = false;
			refresh();
		}
	}

	@Override
	public final void onServerReply(DataReader data, String cmd) {
		if (cmd.equals("gcl") || cmd.equals("expc")) {
			pageCount = data.readShort();
			members = new CoordLabel[data.readCount()];
			for (int i = 0; i < members.length; ++i)
				members[i] = CoordLabelReader.readCoordLabel(data);
			page = currentPage;
			setItems(members);
		} else if (cmd.equals("trcp")) {
			core.addToCounter(-amount, permission);
			resources.show("Успешно сделано");
		} else if (cmd.equals("trcl")) {
			// leadership passes from this player to the selected member
			core.counterC -= 50;
			core.flags -= 0x10;
			selectedMember.highlighted = true;

			for (CoordLabel member : members)
				if (member.title.equals(core.playerName)) {
					member.highlighted = false;
					break;
				}

			resources.show("Успешно сделано");
			screens.closeCurrent();
		} else if (cmd.equals("sme"))
			resources.show("Успешно сделано");
	}

	@Override
	public final int measureHeight(Graphics g, LayoutInfo info) {
		return localization.drawTitle(g, info, core.clanName, true);
	}

	@Override
	public final void draw(Graphics g, LayoutInfo info, Point pt) {
		int w1 = 0, w2 = 0;
		for (CoordLabel member : members) {
			int t = g.measureText(member.title);
			if (t > w1)
				w1 = t;
			t = g.measureText(member.coordText());
			if (t > w2)
				w2 = t;
		}

		for (CoordLabel member : members)
			member.setAnchor(w1, w2);

		super.draw(g, info, pt);
	}

	@Override
	public final void onCommand(ValueStore store) {
		if (store == amountInput) {
			int amt = amountInput.getInt(0);
			if (amt <= 0)
				return;

			if (core.counterBelow(amt, permission)) {
				resources.show("Недостаточно ресурсов");
				return;
			}

			amount = amt;
			ServerRequest req = new ServerRequest("trcp");
			req.putString("n", selectedMember.title);
			req.putInt("cur", permission);
			req.putInt("v", amt);
			graphics.send(req);
		} else
			super.onCommand(store);
	}

	@Override
	public final void onTextInput(MenuEntry entry, String text) {
		if (entry == buttons) {
			if (text.equals("Передать ресурсы"))
				buildMenu(transferButton);
			else if (text.equals("Передать клан")) {
				if (core.counterC < 50)
					resources.show("Необходимо: 50 :east");
				else
					resources.confirm("Передать управление кланом (главенство кланом) за 50 :east ?", () -> {
						ServerRequest req = new ServerRequest("trcl");
						req.putString("n", selectedMember.title);
						graphics.send(req);
					});
			} else if (text.equals("Исключить"))
				resources.confirm(text + '?', () -> {
					currentPage = page;
					ServerRequest req = new ServerRequest("expc");
					req.putString("n", selectedMember.title);
					req.putInt("pl", currentPage);
					req.putInt("c", pageInfo.slotIndex);
					graphics.send(req);
				});
			else if (text.equals("Изменить права")) {
				ObjectList items = new ObjectList(1);
				items.add(selectedMember);
				screens.dispatch((short) 49, (short) -2, items);
			} else if (text.equals("Профиль игрока"))
				navigator.openWith(PlayerProfilePanel.class, selectedMember.title);
		} else if (entry == transferButton) {
			if (text.equals("Кристаллы"))
				permission = 2;

			audio.setCurrent(amountInput);
		} else
			super.onTextInput(entry, text);
	}

	@Override
	protected final void onItemSelected(int ind, String text) {
		selectedMember = members[ind];
		if (!selectedMember.title.equals(core.playerName))
			buildMenu(buttons);
	}

	@Override
	protected final void buildMenu(MenuEntry cm) {
		if (cm == pager) {
			ObjectList items = new ObjectList();
			addNavItems(items);
			pager.setEntries(items);
		} else if (cm == buttons) {
			ObjectList items = new ObjectList();
			items.add((Object) "Профиль игрока");
			items.add((Object) "Передать ресурсы");

			final boolean isLeader = core.hasPermission(16),
					canBeModified = MathUtil.hasBit(core.permissions, 256),
					setHighlighted = selectedMember.highlighted,
					memberIsHigher = MathUtil.hasBit(selectedMember.duration, 256);

			if (isLeader || (!setHighlighted && !memberIsHigher && canBeModified))
				items.add((Object) "Изменить права");

			if (isLeader)
				items.add((Object) "Передать клан");

			if ((isLeader || MathUtil.hasBit(core.permissions, 2)) && !setHighlighted)
				items.add((Object) "Исключить");

			buttons.setEntries(items);
		}

		storage.showMenu(cm);
	}

	@Override
	protected final void loadPage(int page, int clan) {
		ServerRequest req = new ServerRequest("gcl");
		req.putInt("pl", page);
		req.putInt("c", clan);
		graphics.send(req);
	}
}

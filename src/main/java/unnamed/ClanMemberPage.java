/*
 * Lists clan members page by page and offers per-member actions: sending crystals, handing over
 * leadership, expelling, changing rights and opening a profile. The "gcl" and "expc" replies both
 * carry a page count and a member list, and each replaces members. The "trcp" and "trcl" replies
 * apply local bookkeeping only after the server confirms. The amount and currency chosen before
 * "trcp" are kept in fields, because the reply is not read for them. Before each draw, the widest
 * nick and coordinate text across all members set shared column widths, so the rows line up.
 */
package unnamed;

public class ClanMemberPage extends PagedMenu {
	/**
	 * Holds the last amount sent, so the "trcp" reply can subtract it from the counter.
	 */
	private int amount;
	/**
	 * Stays 0 until a currency menu choice; only "Кристаллы" sets it, to 2.
	 */
	private short currency;
	/**
	 * Starts empty rather than null, so draw and its loops work before the first reply arrives.
	 */
	private ClanMember[] members = new ClanMember[0];
	private ClanMember selectedMember;
	private final PageNavigator navigator;
	private final ValueStore amountInput;
	private final MenuEntry memberMenu, currencyMenu;

	public ClanMemberPage(GameDependencies ctx, ValueStoreFactory factory, PageNavigator navigator) {
		super(ctx);
		amountInput = factory.createSingleStore(5, "Сумма");
		currencyMenu = menuState.createMenu(new String[] { "Кристаллы" });
		memberMenu = menuState.createMenu();
		this.navigator = navigator;
	}

	@Override
	public final void onMessage(short event, Object args) {
		switch (event) {
		case 1:
			pageInfo.showsRange = false;
			refresh();
		}
	}

	@Override
	public final void onServerReply(DataReader data, String cmd) {
		if (cmd.equals("gcl") || cmd.equals("expc")) {
			// Here the page count is read as a short, while the invites page reads an int.
			pageCount = data.readShort();
			members = new ClanMember[data.readCount()];
			for (int i = 0; i < members.length; ++i)
				members[i] = ClanMemberReader.read(data);
			page = currentPage;
			setItems(members);
		} else if (cmd.equals("trcp")) {
			// The amount is subtracted only after the server confirms, using the value saved when
			// the request was sent.
			core.addToCounter(-amount, currency);
			messageBox.showMessage("Успешно сделано");
		} else if (cmd.equals("trcl")) {
			// leadership passes from this player to the selected member
			core.counterC -= 50;
			// The 50 matches the counterC check made before confirming; subtracting 0x10 takes
			// back the flag bit that clan creation adds.
			core.flags -= 0x10;
			selectedMember.leader = true;

			// Finds this player's own row to clear its leader mark; break stops at the first
			// matching nick.
			for (ClanMember member : members)
				if (member.nick.equals(core.playerName)) {
					member.leader = false;
					break;
				}

			messageBox.showMessage("Успешно сделано");
			screens.closeCurrent();
		} else if (cmd.equals("sme"))
			messageBox.showMessage("Успешно сделано");
	}

	@Override
	public final int measureHeight(Graphics g, LayoutInfo info) {
		return textRenderer.drawTitle(g, info, core.clanName, true);
	}

	@Override
	public final void draw(Graphics g, LayoutInfo info, PageArea pt) {
		// The widths are the maxima over all members, e.g. nicks of 40 and 65 pixels and
		// coordinates of 30 and 20 give 65 and 30 for every row.
		int nickWidth = 0, coordWidth = 0;
		for (ClanMember member : members) {
			int width = g.measureText(member.nick);
			if (width > nickWidth)
				nickWidth = width;
			width = g.measureText(member.coordText());
			if (width > coordWidth)
				coordWidth = width;
		}

		for (ClanMember member : members)
			member.setColumnWidths(nickWidth, coordWidth);

		super.draw(g, info, pt);
	}

	@Override
	public final void onCommand(ValueStore store) {
		if (store == amountInput) {
			// Zero or negative amounts are dropped without a message; amounts the counter cannot
			// cover show a message, and no request is sent.
			int amt = amountInput.getInt(0);
			if (amt <= 0)
				return;

			if (core.counterBelow(amt, currency)) {
				messageBox.showMessage("Недостаточно ресурсов");
				return;
			}

			amount = amt;
			ServerRequest req = new ServerRequest("trcp");
			req.putString("n", selectedMember.nick);
			req.putInt("cur", currency);
			req.putInt("v", amt);
			requestSender.send(req);
		} else
			super.onCommand(store);
	}

	@Override
	public final void onTextInput(MenuEntry entry, String text) {
		if (entry == memberMenu) {
			if (text.equals("Передать ресурсы"))
				buildMenu(currencyMenu);
			else if (text.equals("Передать клан")) {
				if (core.counterC < 50)
					messageBox.showMessage("Необходимо: 50 :east");
				else
					messageBox.showMessage("Передать управление кланом (главенство кланом) за 50 :east ?", () -> {
						ServerRequest req = new ServerRequest("trcl");
						req.putString("n", selectedMember.nick);
						requestSender.send(req);
					});
			} else if (text.equals("Исключить"))
				messageBox.showMessage(text + '?', () -> {
					currentPage = page;
					ServerRequest req = new ServerRequest("expc");
					req.putString("n", selectedMember.nick);
					req.putInt("pl", currentPage);
					req.putInt("c", pageInfo.pageSize);
					requestSender.send(req);
				});
			else if (text.equals("Изменить права")) {
				ObjectList items = new ObjectList(1);
				items.add(selectedMember);
				screens.dispatch((short) 49, (short) -2, items);
			} else if (text.equals("Профиль игрока"))
				navigator.openWith(PlayerProfilePanel.class, selectedMember.nick);
		} else if (entry == currencyMenu) {
			// Any entry of this menu opens the amount input, but only "Кристаллы" changes
			// currency; other entries keep the previous value.
			if (text.equals("Кристаллы"))
				currency = 2;

			inputController.setCurrent(amountInput);
		} else
			super.onTextInput(entry, text);
	}

	@Override
	protected final void onItemSelected(int ind, String text) {
		selectedMember = members[ind];
		// Selecting one's own row opens no menu.
		if (!selectedMember.nick.equals(core.playerName))
			buildMenu(memberMenu);
	}

	@Override
	protected final void buildMenu(MenuEntry cm) {
		if (cm == pager) {
			ObjectList items = new ObjectList();
			addNavItems(items);
			pager.setEntries(items);
		} else if (cm == memberMenu) {
			ObjectList items = new ObjectList();
			items.add("Профиль игрока");
			items.add("Передать ресурсы");

			final boolean isLeader = core.hasPermission(16),
					mayChangeRights = MathUtil.hasBit(core.permissions, 256),
					memberIsLeader = selectedMember.leader,
					memberMayChangeRights = MathUtil.hasBit(selectedMember.rights, 256);

			// Rights can be changed by a holder of hasPermission(16). A player with bit 256 can
			// change them only when the target has neither the leader mark nor bit 256, so two
			// bit-256 holders cannot edit each other.
			if (isLeader || (!memberIsLeader && !memberMayChangeRights && mayChangeRights))
				items.add("Изменить права");

			if (isLeader)
				items.add("Передать клан");

			// Expelling needs hasPermission(16) or bit 2 and is never offered against a member
			// marked leader.
			if ((isLeader || MathUtil.hasBit(core.permissions, 2)) && !memberIsLeader)
				items.add("Исключить");

			memberMenu.setEntries(items);
		}

		menuState.showMenu(cm);
	}

	@Override
	protected final void loadPage(int page, int pageSize) {
		ServerRequest req = new ServerRequest("gcl");
		req.putInt("pl", page);
		req.putInt("c", pageSize);
		requestSender.send(req);
	}
}

package unnamed;

public class ClanInvitesPage extends PagedMenu {
	private TextLine[] members;
	private TextLine selectedMember;
	private final PageNavigator navigator;
	private final MenuEntry buttons;

	public ClanInvitesPage(GameContext ctx, PageNavigator navigator) {
		super(ctx);
		buttons = menus.create(new String[] { "Отменить", "Профиль игрока" });
		this.navigator = navigator;
	}

	@Override
	public final void onMessage(short event, Object args) {
		switch (event) {
		case 1:
			pageState.loaded = false;
			refresh();
		}
	}

	@Override
	public final int measureHeight(Canvas2 g, LayoutInfo info) {
		return renderer.measureTitled(g, info, "Приглашения в клан", true);
	}

	@Override
	public final void onServerReply(DataReader data, String cmd) {
		if (cmd.equals("gci") || cmd.equals("cci") || cmd.equals("inpc")) {
			pageSize = data.readInt();
			members = new TextLine[data.readCount()];
			for (int i = 0; i < members.length; ++i)
				members[i] = new TextLine(data.readString());
			page = loadPage;
			setItems(members);
		}
	}

	@Override
	public final void onCommand(ValueStore store) {
		if (input.isEvent(store, (short) 1)) {
			loadPage = 0;
			ServerRequest req = new ServerRequest("inpc");
			req.putString("n", store.getString(0));
			req.putInt("pl", loadPage);
			req.putInt("c", pageState.clan);
			server.send(req);
		} else
			super.onCommand(store);
	}

	@Override
	public final void onTextInput(MenuEntry entry, String text) {
		if (entry == buttons) {
			if (text.equals("Отменить"))
				dialogs.confirm(text + '?', () -> {
					loadPage = page;
					ServerRequest req = new ServerRequest("cci");
					req.putString("n", selectedMember.text);
					req.putInt("pl", loadPage);
					req.putInt("c", pageState.clan);
					server.send(req);
				});
			else if (text.equals("Профиль игрока"))
				navigator.openWith(PlayerProfilePanel.class, selectedMember.text);
		} else if (entry == pager) {
			if (text.equals("Пригласить"))
				prompts.show(input.createEvent((short) 1));
			else
				super.onTextInput(entry, text);
		}
	}

	@Override
	protected final void onItemSelected(int ind, String text) {
		selectedMember = members[ind];
		buildMenu(buttons);
	}

	@Override
	protected final void buildMenu(MenuEntry cm) {
		if (cm == pager) {
			ObjectList items = new ObjectList();
			items.add((Object) "Пригласить");
			addNavItems(items);
			pager.setEntries(items);
		}

		menus.arrange(cm);
	}

	@Override
	protected final void loadPage(int page, int clan) {
		ServerRequest req = new ServerRequest("gci");
		req.putInt("pl", page);
		req.putInt("c", clan);
		server.send(req);
	}
}

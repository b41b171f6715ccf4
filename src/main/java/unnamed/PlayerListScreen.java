/*
 * Lets the player browse all players page by page, search by nickname and open a profile for a
 * chosen player. A page load and a search both go through requestPlayers with the same request
 * name. The reply sets the page count, the current page and the rows. Before drawing, draw widens
 * every row's nickname column to the widest nick, then the base list is drawn under a fixed header
 * line.
 */
package unnamed;

public class PlayerListScreen extends PagedMenu {
	private PlayerRow[] players = new PlayerRow[0];
	private final NavigationHandler navigator;
	private final PageNavigator profileOpener;

	public PlayerListScreen(GameDependencies deps, NavigationHandler navigator, PageNavigator profileOpener) {
		super(deps);
		this.navigator = navigator;
		this.profileOpener = profileOpener;
	}

	@Override
	public final void onMessage(short msgType, Object data) {
		switch (msgType) {
		case 1:
			pageInfo.showsRange = false;
			super.refresh();
			break;
		}
	}

	@Override
	public final void onServerReply(DataReader reader, String action) {
		if (action.equals("gap")) {
			pageCount = reader.readInt();
			// Here the page shown comes from the reply, not from currentPage. A search sent with
			// page -1 therefore lands on whatever page the server reports.
			page = reader.readInt();
			players = PlayerRows.read(reader);
			setItems(players);
		}
	}
	
	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo info) {
		return textRenderer.drawTitle(canvas, info, "Список игроков", false);
	}

	@Override
	public final void draw(Graphics canvas, LayoutInfo info, PageArea p) {
		if (players.length > 0) {
			int width = PlayerRows.measureColumnWidth(players, canvas);
			for (PlayerRow row : players) {
				row.setNickWidth(width);
			}
		}
		int top = p.top;
		canvas.setColor(TextStyle.header);
		canvas.drawText("ник, онлайн, посл. вход", info.margin, top);
		// The list starts one line below the header and gives up that line's height, so rows do
		// not overlap the header.
		super.drawList(canvas, info, top + info.lineHeight, p.height - info.lineHeight);
	}

	@Override
	public final void onCommand(ValueStore store) {
		if (input.matchesField(store, (short) 1)) {
			// Input field 1 holds the nick to search for, and -1 is sent in place of a page
			// number.
			requestPlayers(-1, store.getString(0));
		}
		else {
			super.onCommand(store);
		}
	}

	@Override
	public final void onTextInput(MenuEntry entry, String text) {
		if (entry == super.pager) {
			if (text.equals("Перейти к...")) {
				navigator.activate();
			}
			else if (text.equals("Найти игрока")) {
				inputController.setCurrent(input.getField((short) 1));
			}
			else {
				super.onTextInput(entry, text);
			}		
		}
	}

	@Override
	protected final void onItemSelected(int selectedIndex, String selectedText) {
		String name = players[selectedIndex].name;
		// Rows holding the player's own name or the name Neutral open nothing.
		if (!name.equals(this.core.playerName) && !name.equals("Neutral")) {
			profileOpener.openWith(PlayerProfilePanel.class, name);
		}
	}
	
	@Override
	protected final void buildMenu(MenuEntry entry) {
		if (entry == super.pager) {
			ObjectList items = new ObjectList();
			super.addNavItems(items);
			items.add("Найти игрока");
			items.add("Перейти к...");
			super.pager.setEntries(items);
		}
		menuState.showMenu(entry);
	}
	
	@Override
	protected final void loadPage(int page, int pageSize) {
		this.requestPlayers(page, "");
	}
	
	private void requestPlayers(int page, String nick) {
		super.currentPage = page;
		ServerRequest request = new ServerRequest("gap");
		request.setNumber("pl", page);
		request.setNumber("c", super.pageInfo.pageSize);
		request.setString("n", nick);
		requestSender.send(request);
	}
}

/*
 * Pages through the players invited to the current clan and lets the user invite new ones or
 * cancel existing invites. The "gci", "cci" and "inpc" replies share one layout, a page count then
 * a list of names, and each replaces the shown page. Inviting asks for page 0, cancelling asks
 * again for the page on screen, and page changes go through loadPage. Every request carries the
 * page index and page size.
 */
package unnamed;

public class ClanInvitesPage extends PagedMenu {
	private TextLine[] invited;
	private TextLine selectedPlayer;
	private final PageNavigator navigator;
	private final MenuEntry playerMenu;

	public ClanInvitesPage(GameDependencies ctx, PageNavigator navigator) {
		super(ctx);
		playerMenu = menuState.createMenu(new String[] { "Отменить", "Профиль игрока" });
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
	public final int measureHeight(Graphics g, LayoutInfo info) {
		return textRenderer.drawTitle(g, info, "Приглашения в клан", true);
	}

	@Override
	public final void onServerReply(DataReader data, String cmd) {
		if (cmd.equals("gci") || cmd.equals("cci") || cmd.equals("inpc")) {
			pageCount = data.readInt();
			// invited is replaced wholesale with a size from readCount, so indices passed to
			// onItemSelected always refer to the page just shown.
			invited = new TextLine[data.readCount()];
			for (int i = 0; i < invited.length; ++i)
				invited[i] = new TextLine(data.readString());
			// page records the page on screen, copied from currentPage, which was set just before
			// the request was sent.
			page = currentPage;
			setItems(invited);
		}
	}

	@Override
	public final void onCommand(ValueStore store) {
		if (input.matchesField(store, (short) 1)) {
			// A new invite restarts from the first page, e.g. inviting while on page 3 makes the
			// reply show page 0.
			currentPage = 0;
			ServerRequest req = new ServerRequest("inpc");
			req.putString("n", store.getString(0));
			req.putInt("pl", currentPage);
			req.putInt("c", pageInfo.pageSize);
			requestSender.send(req);
		} else
			super.onCommand(store);
	}

	@Override
	public final void onTextInput(MenuEntry entry, String text) {
		if (entry == playerMenu) {
			if (text.equals("Отменить"))
				messageBox.showMessage(text + '?', () -> {
					// Cancelling reloads the page currently displayed, so the list stays where the
					// user was.
					currentPage = page;
					ServerRequest req = new ServerRequest("cci");
					req.putString("n", selectedPlayer.text);
					req.putInt("pl", currentPage);
					req.putInt("c", pageInfo.pageSize);
					requestSender.send(req);
				});
			else if (text.equals("Профиль игрока"))
				navigator.openWith(PlayerProfilePanel.class, selectedPlayer.text);
		} else if (entry == pager) {
			// Only the pager's own invite entry is handled here; its navigation entries fall
			// through to the superclass.
			if (text.equals("Пригласить"))
				inputController.setCurrent(input.getField((short) 1));
			else
				super.onTextInput(entry, text);
		}
	}

	@Override
	protected final void onItemSelected(int ind, String text) {
		// The chosen row is remembered for the actions that run after the row menu is answered.
		selectedPlayer = invited[ind];
		buildMenu(playerMenu);
	}

	@Override
	protected final void buildMenu(MenuEntry cm) {
		if (cm == pager) {
			ObjectList items = new ObjectList();
			items.add("Пригласить");
			addNavItems(items);
			pager.setEntries(items);
		}

		// Every menu is shown here, but only the pager has its entries rebuilt.
		menuState.showMenu(cm);
	}

	@Override
	protected final void loadPage(int page, int pageSize) {
		ServerRequest req = new ServerRequest("gci");
		req.putInt("pl", page);
		req.putInt("c", pageSize);
		requestSender.send(req);
	}
}

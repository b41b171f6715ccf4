/*
 * Shows the player's clan invitations one page at a time and lets them accept or decline one. A
 * refresh message reloads the list through the paged base, which calls loadPage to send a page
 * request. The reply fills clanInvites and hands them to setItems. Picking a row stores it in
 * selectedInvite and opens a two-option menu; the confirmed choice sends an accept or decline
 * request for that clan.
 */
package unnamed;

public class ClanInviteScreen extends PagedMenu {
	private ClanInvite[] clanInvites;
	private ClanInvite selectedInvite;
	/**
	 * onTextInput compares the chosen text against these labels, so the strings here and the
	 * checks there must match exactly.
	 */
	private final MenuEntry inviteMenu = menuState.createMenu(new String[]{"Вступить в клан", "Отклонить"}); 

	public ClanInviteScreen(GameDependencies deps) {
		super(deps);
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
	public final int measureHeight(Graphics canvas, LayoutInfo info) {
		return textRenderer.drawTitle(canvas, info, "Приглашения в клан", true);
	}

	@Override
	public final void onServerReply(DataReader reader, String action) {
		// A decline reply has the same layout as a page load, so both rebuild the list. The invite
		// count arrives as a single byte.
		if (action.equals("gpci") || action.equals("rci")) {
			pageCount = reader.readShort();
			clanInvites = new ClanInvite[reader.readByte()];
			for (int i = 0; i < clanInvites.length; i++) {
				clanInvites[i] = new ClanInvite(reader.readString(), reader.readString());
			}
			page = currentPage;
			setItems(clanInvites);
		}
		else if (action.equals("aci")) {
			// Accepting relies on selectedInvite still holding the invite that was picked before
			// the request was sent.
			core.clanName = selectedInvite.clanName;
			screens.dispatch((short) 17);
		}
	}
	
	@Override
	public final void onTextInput(MenuEntry entry, String text) {
		if (entry == inviteMenu) {
			if (text.equals("Отклонить")) {
				messageBox.showMessage("Отклонить приглашение в клан " + selectedInvite.clanName + "?",
					() -> {
						// The reply copies currentPage into page, so setting currentPage to the
						// shown page keeps the list on that page after the invite is removed.
						super.currentPage = page;
						ServerRequest request = new ServerRequest("rci");
						request.setString("cln", selectedInvite.clanName);
						request.setNumber("pl", super.currentPage);
						request.setNumber("c", pageInfo.pageSize);
						requestSender.send(request);
					});
			}
			else if (text.equals("Вступить в клан")) {
				messageBox.showMessage("Вступить в клан " + selectedInvite.clanName + "?",
					() -> {
						ServerRequest request = new ServerRequest("aci");
						request.setString("cln", selectedInvite.clanName);
						requestSender.send(request);
					});
			}
		}
		else {
			super.onTextInput(entry, text);
		}
	}

	@Override
	protected final void onItemSelected(int selectedIndex, String selectedText) {
		selectedInvite = clanInvites[selectedIndex];
		buildMenu(inviteMenu);
	}
	
	@Override
	protected final void buildMenu(MenuEntry entry) {
		if (entry == pager) {
			ObjectList items = new ObjectList();
			super.addNavItems(items);
			pager.setEntries(items);
		}
		menuState.showMenu(entry);
	}

	@Override
	protected final void loadPage(int page, int pageSize) {
		ServerRequest request = new ServerRequest("gpci");
		request.setNumber("pl", page);
		request.setNumber("c", pageSize);
		requestSender.send(request);
	}
}

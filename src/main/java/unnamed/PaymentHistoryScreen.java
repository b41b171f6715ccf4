/*
 * Lists the player's payment records page by page, and lets a record be opened in another screen
 * or deleted. A page load and a deletion both reply with a page count, a one-byte record count and
 * that many records. Those records replace history and the shown items.
 */
package unnamed;

public class PaymentHistoryScreen extends PagedMenu {
	private PriceTableEntry[] history;

	public PaymentHistoryScreen(GameDependencies deps) {
		super(deps);
	}

	@Override
	public final void onMessage(short msgType, Object data) {
		ObjectList l = (ObjectList) data;
		pageInfo.showsRange = false;
		if (msgType == 1) {
			super.refresh();
			return;
		}
		// A -1 message carries the id of the record to delete as its first int. The current page
		// and page size are sent with it so the reply refills the same page.
		if (msgType == -1) {
			int paymentId = l.getInt(0);
			ServerRequest request = new ServerRequest("depa");
			request.setNumber("id", paymentId);
			request.setNumber("pl", currentPage);
			request.setNumber("c", pageInfo.pageSize);
			requestSender.send(request);
		}
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo info) {
		return textRenderer.drawTitle(canvas, info, "История платежей", false);
	}

	@Override
	public final void onServerReply(DataReader reader, String connectionId) {
		if (connectionId.equals("gph") || connectionId.equals("depa")) {
			pageCount = reader.readInt();
			byte count = reader.readByte();
			history = new PriceTableEntry[count];
			for (int i = 0; i < count; i++) {
				history[i] = PriceTableEntryReader.read(reader);
			}
			page = currentPage;
			setItems(history);
		}
	}

	@Override
	protected final void onItemSelected(int selectedIndex, String selectedText) {
		// Passes the chosen record object itself, not its index, to the screen reached by
		// dispatch.
		ObjectList args = new ObjectList(1);
		args.add(history[selectedIndex]);
		screens.dispatch((short) 64, (short) 1, args);
	}

	@Override
	protected final void buildMenu(MenuEntry entry) {
		if (entry == pager) {
			ObjectList l = new ObjectList();
			super.addNavItems(l);
			pager.setEntries(l);
		}
		menuState.showMenu(entry);
	}

	@Override
	protected final void loadPage(int page, int totalPages) {
		ServerRequest request = new ServerRequest("gph");
		request.setNumber("pl", page);
		request.setNumber("c", totalPages);
		requestSender.send(request);
	}
}

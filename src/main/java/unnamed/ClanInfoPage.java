/*
 * Shows one clan's profile as a list of components and lets its description be edited. Message 1
 * supplies the clan name and sends a "gcp" request, whose reply fills the rating, leader, member
 * count, founding date and description rows. The description component is kept in a field, so the
 * later "ccpi" reply can copy the newly submitted text into it without reloading. Selecting the
 * leader row opens that player's profile, unless the leader is the current player.
 */
package unnamed;

public class ClanInfoPage extends PagedListScreen {
	private final PageNavigator navigator;
	private final ValueStore descriptionInput;
	/**
	 * clanName and leaderName start empty, so the title and the leader comparison work before the
	 * first reply; description stays null until an edit is submitted through onCommand.
	 */
	private String clanName = "", leaderName = "", description;
	private WrappedText descriptionField;

	public ClanInfoPage(GameDependencies ctx, ValueStoreFactory factory, PageNavigator navigator) {
		super(ctx);
		descriptionInput = factory.createSingleStore(400, "Описание");
		this.navigator = navigator;
	}

	@Override
	public final void onMessage(short event, Object args) {
		// args is cast before the switch, so every event delivered here must carry an ObjectList
		// or null, or a ClassCastException is thrown.
		ObjectList items = (ObjectList) args;

		switch (event) {
		case 1:
			clanName = (String) items.getAt(0);
			requestInfo();
			break;
		}
	}

	@Override
	public final int measureHeight(Graphics g, LayoutInfo info) {
		return textRenderer.drawTitle(g, info, "Клан " + clanName, false);
	}

	@Override
	public final void onServerReply(DataReader data, String cmd) {
		if (cmd.equals("gcp")) {
			ObjectList items = new ObjectList();
			// The reply must be read in exactly this order: int rating, leader string, two shorts,
			// description string, then the date.
			items.add(new IntComponent("Рейтинг армий кланов", data.readInt()));
			
			leaderName = data.readString();
			items.add(new StringComponent("Глава", leaderName));
			
			// Count is read before maximum and shown as a fraction, e.g. 12 and 30 give "12/30".
			short count = data.readShort(), max = data.readShort();
			items.add(new StringComponent("Участники клана", count + "/" + max));
			
			// The description is read here, before the date, to keep wire order, but it is added
			// to the list after the heading below.
			descriptionField = new WrappedText("Описание", data.readString(), false);
			DateTime founded = DateTimeReader.readDateTime(data);
			items.add(new StringComponent("Дата основания", DateFormatter.format(founded, false, false)));
			items.add(new TextComponent("Описание"));
			items.add(descriptionField);
			loadItems(items);
		} else if (cmd.equals("ccpi"))
			descriptionField.setText(description);
		else if (cmd.equals("sme"))
			messageBox.showMessage("Успешно сделано");
	}

	@Override
	public final void onEvent(short eid) {
		// Event 1 reloads data for the same clanName; event 2 closes this screen.
		if (eid == 1)
			requestInfo();
		else if (eid == 2)
			screens.closeCurrent();
	}

	@Override
	public final TextSet createOverlay() {
		TextSet cfg = super.createOverlay();
		cfg.first = "Обновить";
		return cfg;
	}

	@Override
	public final void onCommand(ValueStore store) {
		if (store == descriptionInput) {
			description = store.getString(0);
			ServerRequest req = new ServerRequest("ccpi");
			req.putString("t", description);
			requestSender.send(req);
		}
	}

	@Override
	protected final void onItemSelected(int ind, String text) {
		if (text.equals("Рейтинг армий кланов")) {
			ObjectList items = new ObjectList(1);
			items.add(leaderName);
			screens.dispatch((short) 9, (short) -2, items);
		} else if (text.equals("Глава")) {
			if (!leaderName.equals(core.playerName))
				navigator.openWith(PlayerProfilePanel.class, leaderName);
		} else if (text.equals("Описание")) {
			// only the leader of this clan may edit its description
			if (clanName.equals(core.clanName) && core.hasPermission(16)) {
				// The input is prefilled with the shown text, so an edit starts from the current
				// description.
				descriptionInput.setText(0, descriptionField.getText());
				inputController.setCurrent(descriptionInput);
			}
		}
	}

	@Override
	public final void onTextInput(MenuEntry entry, String text) {}

	private void requestInfo() {
		// Uses the current clanName, so onMessage must set it before the first request.
		ServerRequest req = new ServerRequest("gcp");
		req.putString("n", clanName);
		requestSender.send(req);
	}
}

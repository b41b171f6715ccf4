package unnamed;

public class PlayerPickDialog extends PagedListScreen {
	private ScreenRequest pickRequest;
	private boolean allowSelf;
	private String actionName;
	private String selected;
	/**
	 * Starts empty so it is never null before the first reply.
	 */
	private String[] names = new String[0];
	
	public PlayerPickDialog(GameDependencies core) {
		super(core);
	}

	@Override
	public final void onMessage(short msg, Object data) {
		ObjectList args = (ObjectList)data;
		if (msg == 1) {
			this.pickRequest = (ScreenRequest)args.getAt(0);
			this.actionName = (String)args.getAt(1);
			this.allowSelf = args.getBool(2);
			this.requestSender.send("gcm");
		}
	}
	
	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo layout) {
		return this.textRenderer.drawTitle(canvas, layout, "Выберите игрока", false);
	}

	@Override
	public final void onServerReply(DataReader reader, String header) {
		if (header.equals("gcm")) {
			short length = reader.readShort();
			// The arrays leave out one slot for the player's own name, e.g. 5 names with allowSelf
			// false give 4 slots, and the player's name is skipped below.
			int targetCount = this.allowSelf ? length : length - 1;
			this.names = new String[targetCount];
			Component[] items = new Component[targetCount];
			int index = 0;
			// index only advances for names kept, so kept names stay packed in the same order as
			// the reply.
			for (int i = 0; i < length; i++) {
				String username = reader.readString();
				if (this.allowSelf || username.equals(this.core.playerName) == false) {
					this.names[index] = username;
					items[index] = new TextComponent(username);
					++index;
				}
			}
			this.setItems(items);
		}
	}

	@Override
	protected final void onItemSelected(int id, String alias) {
		this.selected = this.names[id];
		this.messageBox.showMessage(this.actionName + " " + this.selected + "?", () -> {
			// Each confirm appends one more name to the same payload.
			this.pickRequest.payload.add(this.selected);
			this.screens.dispatch(this.pickRequest);
		});
	}
}

package unnamed;

public class ClanRightsDialog extends PagedListScreen {
	/**
	 * Built once in the constructor; onMessage only resets each toggle's state, so the same
	 * components are reused for every member shown.
	 */
	private ToggleComponent[] rights;
	private ClanMember member;
	/**
	 * True while editing another member (message -2), false when showing the player's own rights;
	 * it gates editing, saving and the title.
	 */
	private boolean ofMember;
	private boolean changed;
	/**
	 * Working copy of the rights being shown; edits change this, and member.rights keeps the last
	 * saved value.
	 */
	private int rightsMask;
	
	public ClanRightsDialog(GameDependencies core) {
		super(core);

		this.rights = new ToggleComponent[] {
			this.createRight(1, "Приглашения в клан"),
			this.createRight(2, "Исключение из клана"),
			this.createRight(4, "Клановая рассылка"),
			this.createRight(8, "Обзор соклановцев на карте"),
			this.createRight(16, "Просмотр истории нападений"),
			this.createRight(32, "Передача клановых вещей"),
			this.createRight(64, "Улучшение клановых зданий"),
			this.createRight(128, "Просмотр координат замков"),
			this.createRight(256, "Изменение прав соклановцев"),
		};
	}
	
	@Override
	public final void onMessage(short messageType, Object data) {
		ObjectList args = (ObjectList)data;
		if (messageType == -1 || messageType == -2) {
			this.ofMember = (messageType == -2);
			if (messageType == -1) {
				this.rightsMask = this.core.permissions;
			}
			else if (messageType == -2) {
				this.member = (ClanMember)args.getAt(0);
				this.rightsMask = this.member.rights;
			}
			this.changed = false;
			
			for (ToggleComponent toggle : this.rights) {
				ClanRightItem item = (ClanRightItem)toggle.inner;
				// Syncs each toggle to its bit, e.g. mask 5 turns on the rows with flags 1 and 4.
				toggle.toggled = MathUtil.hasFlag(this.rightsMask, item.flag);
			}
			// The player's own rights are shown read-only, so the list is disabled unless a member
			// is loaded.
			this.listState.enabled = this.ofMember;
			this.setItems(this.rights);
		}
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo layout) {
		String title = this.ofMember ? "Права игрока в клана" : "Ваши права в клане";
		return this.textRenderer.drawTitle(canvas, layout, title, false);
	}

	@Override
	public final void onServerReply(DataReader reader, String header) {
		if (header.equals("cucr")) {
			// Only now does the member record take the new mask, so a later toggle compares
			// against the saved value.
			this.member.rights = this.rightsMask;
			this.changed = false;
			this.messageBox.showMessage("Успешно сделано");
		}
	}

	@Override
	public final void onEvent(short eventType) {
		if (eventType == 1) {
			// Nothing is sent for the player's own rights or when the mask equals the saved one.
			if (this.ofMember && this.changed) {
				ServerRequest req = new ServerRequest("cucr");
				req.putString("tar", this.member.nick);
				req.putInt("r", this.rightsMask);
				this.requestSender.send(req);
			}
		}
		else if (eventType == 2) {
			this.screens.closeCurrent();
		}
	}

	@Override
	public final TextSet createOverlay() {
		TextSet set = super.createOverlay();
		// The confirm action is labelled only while there are unsaved edits.
		set.first = this.changed ? "Подтвердить" : "";
		return set;
	}

	@Override
	protected final void onItemSelected(int id, String alias) {
		if (this.ofMember == false) {
			return;
		}

		ToggleComponent toggle = this.rights[id];
		ClanRightItem item = (ClanRightItem)toggle.inner;
		// Flag 256 can be changed only when core.hasPermission(16) holds for the current player.
		if (item.flag == 256 && !this.core.hasPermission(16)) {
			this.messageBox.showMessage("Вы не можете изменять это право");
			return;
		}

		toggle.toggle();
		// XOR flips just this row's bit, e.g. mask 5 with flag 4 gives 1, and flag 4 again gives
		// 5.
		this.rightsMask ^= item.flag;
		// Comparing with the saved mask rather than flagging any edit means toggling a row back
		// clears the pending change.
		this.changed = this.rightsMask != this.member.rights;
	}

	private ToggleComponent createRight(int flag, String text) {
		return new ToggleComponent(GameImages.onText, GameImages.offText, new ClanRightItem(this, flag, text));
	}
}

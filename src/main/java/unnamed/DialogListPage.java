package unnamed;

public class DialogListPage extends PagedMenu {
	private DialogItem[] dialogs;
	private DialogItem selectedDialog;
	private final MenuEntry buttons;
	private final NavigationHandler closer;
	
	public DialogListPage(GameDependencies core, NavigationHandler closer) {
		super(core);

		this.dialogs = new DialogItem[0];
		this.buttons = this.storage.createMenu(new String[] { 
			"Перейти",
			"Удалить"
		});
		this.closer = closer;
	}

	@Override
	public final void onMessage(short msg, Object data) {
		if (msg == 1) {
			this.pageInfo.enabled = false;
			super.refresh();
		}
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo info) {
		return this.localization.drawTitle(canvas, info, "Список диалогов", false);
	}

	@Override
	public final void onServerReply(DataReader reader, String header) {
		if (header.equals("gdi") || header.equals("ddi") || header.equals("smgd")) {
			DialogListPage page = this;
			DataReader reader2 = reader;

			page.page = page.currentPage;
			page.pageCount = reader2.readInt();
			page.dialogs = new DialogItem[reader2.readCount()];
			for (int i = 0; i < page.dialogs.length; ++i) {
				page.dialogs[i] = DialogItems.parse(reader2);
			}
			page.setItems(page.dialogs);
		}
	}

	@Override
	public final void onCommand(ValueStore values) {
		if (this.input.matches(values, (short)3)) {
			DialogListPage self = this;
			
			ValueStore message = self.input.newMessage((short)3);
			String target = message.getString(0);
			String text = message.getString(1);

			self.currentPage = 0;

			ServerRequest req = new ServerRequest("smgd");
			req.putString("tar", target);
			req.putString("mes", text);
			req.putInt("pl", self.currentPage);
			req.putInt("c", self.pageInfo.slotIndex);
			self.graphics.send(req);
		}
		else if (this.input.matches(values, (short)5)) {
			super.onCommand(values);
		}
	}

	@Override
	public final void onTextInput(MenuEntry entry, String cmd) {
		if (entry == super.pager) {
			if (cmd.equals("Перейти к...")) {
				this.closer.activate();
			}
			else if (cmd.equals("Написать")) {
				ValueStore message = this.input.newMessage((short)3);
				this.audio.send(message);
			}
			else {
				super.onTextInput(entry, cmd);
			}
		}
		else if (entry == this.buttons) {
			if (cmd.equals("Перейти")) {
				String username = this.selectedDialog.name;
				
				ObjectList args = new ObjectList(2);
				args.addInt(7);
				args.add(username);

				this.screens.dispatch((short)5, (short)1, args);
			}
			else if (cmd.equals("Удалить")) {
				this.resources.confirm("Удалить диалог?", () -> {
					String username = this.selectedDialog.name;
					
					super.currentPage = this.page;

					ServerRequest req = new ServerRequest("ddi");
					req.putString("n", username);
					req.putInt("pl", super.currentPage);
					req.putInt("c", this.pageInfo.slotIndex);
					this.graphics.send(req);
				});
			}
		}
	}

	@Override
	protected final void onItemSelected(int id, String alias) {
		this.selectedDialog = this.dialogs[id];
		this.buildMenu(this.buttons);
	}

	@Override
	protected final void buildMenu(MenuEntry entry) {
		if (entry == super.pager) {
			ObjectList list = new ObjectList();
			super.addNavItems(list);

			list.add("Написать");
			list.add("Перейти к...");
			
			super.pager.setOptions(list);
		}

		this.storage.showMenu(entry);
	}

	@Override
	protected final void loadPage(int pl, int c) {
		ServerRequest req = new ServerRequest("gdi");
		req.putInt("pl", pl);
		req.putInt("c", c);
		this.graphics.send(req);
	}
}

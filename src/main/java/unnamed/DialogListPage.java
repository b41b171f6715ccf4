package unnamed;

public class DialogListPage extends PagedMenu {
	private DialogItem[] dialogs;
	private DialogItem selectedDialog;
	private final MenuEntry dialogMenu;
	private final NavigationHandler navigator;
	
	public DialogListPage(GameDependencies core, NavigationHandler navigator) {
		super(core);

		// Starts empty so the list can be read before the first reply arrives.
		this.dialogs = new DialogItem[0];
		this.dialogMenu = this.menuState.createMenu(new String[] { 
			"Перейти",
			"Удалить"
		});
		this.navigator = navigator;
	}

	@Override
	public final void onMessage(short msg, Object data) {
		if (msg == 1) {
			// Message 1 opens the page: the range display is turned off and the current page is
			// reloaded.
			this.pageInfo.showsRange = false;
			super.refresh();
		}
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo info) {
		return this.textRenderer.drawTitle(canvas, info, "Список диалогов", false);
	}

	@Override
	public final void onServerReply(DataReader reader, String header) {
		// Each reply reads the page count, then the item count, then one parsed dialog per item.
		if (header.equals("gdi") || header.equals("ddi") || header.equals("smgd")) {
			// The page just received becomes the one shown, which later delete requests reuse.
			this.page = this.currentPage;
			this.pageCount = reader.readInt();
			this.dialogs = new DialogItem[reader.readCount()];
			for (int i = 0; i < this.dialogs.length; ++i) {
				this.dialogs[i] = DialogItems.parse(reader);
			}
			this.setItems(this.dialogs);
		}
	}

	@Override
	public final void onCommand(ValueStore values) {
		if (this.input.matchesField(values, (short)3)) {
			ValueStore message = this.input.getField((short)3);
			String target = message.getString(0);
			String text = message.getString(1);

			// After sending, the list is reloaded from the first page, and that page comes back as
			// the "smgd" reply.
			this.currentPage = 0;

			ServerRequest req = new ServerRequest("smgd");
			req.putString("tar", target);
			req.putString("mes", text);
			req.putInt("pl", this.currentPage);
			req.putInt("c", this.pageInfo.pageSize);
			this.requestSender.send(req);
		}
		else if (this.input.matchesField(values, (short)5)) {
			// Field 5 is handled by the paging base class.
			super.onCommand(values);
		}
	}

	@Override
	public final void onTextInput(MenuEntry entry, String cmd) {
		if (entry == super.pager) {
			if (cmd.equals("Перейти к...")) {
				this.navigator.activate();
			}
			else if (cmd.equals("Написать")) {
				ValueStore message = this.input.getField((short)3);
				// Opens the message input (field 3) with no recipient preset; the player enters
				// both recipient and text.
				this.inputController.setCurrent(message);
			}
			else {
				super.onTextInput(entry, cmd);
			}
		}
		else if (entry == this.dialogMenu) {
			if (cmd.equals("Перейти")) {
				String username = this.selectedDialog.name;
				
				// Arguments for the screen dispatch: the number 7 followed by the dialog partner's
				// name.
				ObjectList args = new ObjectList(2);
				args.addInt(7);
				args.add(username);

				this.screens.dispatch((short)5, (short)1, args);
			}
			else if (cmd.equals("Удалить")) {
				this.messageBox.showMessage("Удалить диалог?", () -> {
					// The name is read when the player confirms, not when the menu was opened.
					String username = this.selectedDialog.name;
					
					// Deleting reloads the page currently shown, so the list stays on the same
					// page.
					super.currentPage = this.page;

					ServerRequest req = new ServerRequest("ddi");
					req.putString("n", username);
					req.putInt("pl", super.currentPage);
					req.putInt("c", this.pageInfo.pageSize);
					this.requestSender.send(req);
				});
			}
		}
	}

	@Override
	protected final void onItemSelected(int id, String alias) {
		this.selectedDialog = this.dialogs[id];
		this.buildMenu(this.dialogMenu);
	}

	@Override
	protected final void buildMenu(MenuEntry entry) {
		if (entry == super.pager) {
			ObjectList list = new ObjectList();
			// Paging entries come first, then the page's own entries are appended.
			super.addNavItems(list);

			list.add("Написать");
			list.add("Перейти к...");
			
			super.pager.setEntries(list);
		}

		// Every menu is shown here, whether or not its entries were rebuilt above.
		this.menuState.showMenu(entry);
	}

	@Override
	protected final void loadPage(int pl, int pageSize) {
		ServerRequest req = new ServerRequest("gdi");
		req.putInt("pl", pl);
		req.putInt("c", pageSize);
		this.requestSender.send(req);
	}
}

package unnamed;

import java.util.HashMap;

public class UserListPage extends PagedMenu {
	/**
	 * Keys are list types as Short: 1 ignore list, 3 and 7 posts with user types 4 and 32, 4 ban
	 * list; it is filled in the constructor.
	 */
	private static final HashMap actionsByType = new HashMap();
	
	private final ModerationHandler moderation;
	private final MessageSender messageSender;
	
	private short listType;
	private String target;
	private MemberItem[] members;
	private MemberItem selectedMember;
	private MemberAction actions;
	
	private final MenuEntry memberMenu;
	private final NavigationHandler navigator;
	private final PageNavigator router;
	
	public UserListPage(GameDependencies core, ModerationHandler moderation, MessageSender messageSender, ValueStoreFactory valueStoreFactory, NavigationHandler navigator, PageNavigator router) {
		super(core); 
		
		this.moderation = moderation;
		this.messageSender = messageSender;
		this.memberMenu = this.menuState.createMenu();

		//Configure possible actions
		MemberAction ignoreAction = new MemberAction(
			0,
			false,
			"Добавить в игнор",
			"Убрать из игнора");
		// User type 0 means loads and changes use their own requests instead of "chut"/"gutl".
		actionsByType.put((short)1, ignoreAction);

		MemberAction rankAction = new MemberAction(
			4,
			true,
			"Назначить на должность",
			"Снять с должности");
		actionsByType.put((short)3, rankAction);

		MemberAction banAction = new MemberAction(
			0,
			false,
			"",
			"Разбанить");
		actionsByType.put((short)4, banAction);

		MemberAction gmAction = new MemberAction(
			32,
			true,
			"Назначить на должность",
			"Снять с должности");
		actionsByType.put((short)7, gmAction);
		
		this.navigator = navigator;
		this.router = router;
	}
	
	@Override
	public final void onMessage(short msg, Object data) {
		ObjectList args = (ObjectList)data;
		if (msg == 1) {
			this.listType = args.getShort(0);
			this.actions = (MemberAction)actionsByType.get(this.listType);
			// Cleared before refresh so draw and selection do not see the previous list.
			this.members = new MemberItem[0];
			
			this.pageInfo.showsRange = false;
			super.refresh();
		}
	}

	@Override
	public final void onServerReply(DataReader reader, String header) {
		// Page loads and changes all answer with a page count and then a parsed member list.
		if (header.equals("ban") ||
			header.equals("chut") ||
			header.equals("gbl") ||
			header.equals("gil") ||
			header.equals("gutl") ||
			header.equals("ipl") ||
			header.equals("rfil") ||
			header.equals("unb")) {

			this.pageCount = reader.readInt();
			this.members = MemberItems.parse(reader);
			this.page = this.currentPage;
			this.setItems(this.members);
		}
		else if (header.equals("sme")) {
			// "sme" only confirms success and does not touch the list.
			this.messageBox.showMessage("Успешно сделано");
		}
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo layout) {
		String text = UserListTitles.describe(this.listType);
		return this.textRenderer.drawTitle(canvas, layout, text, false);
	}

	@Override
	public final void draw(Graphics canvas, LayoutInfo layout, PageArea point) {
		if (this.members.length > 0) {
			// All notes start at one x offset, measured over the whole page, so they line up in
			// one column.
			int left = MemberItems.measureNickWidth(this.members, canvas);
			for (MemberItem item : this.members) {
				item.setNoteLeft(left);
			}
		}
		super.draw(canvas, layout, point);
	}

	@Override
	public final void onCommand(ValueStore values) {
		if (this.input.matchesField(values, (short)1)) {
			this.target = values.getString(0);
			// Ban lists (type 4) hand the typed name to moderation instead of asking here.
			if (this.listType == 4) {
				this.moderation.handleBanOrWarn(this.target, false);
			}
			else {
				// With no add label, the confirm question uses a generic label.
				String title = this.actions.addLabel == null ? "Выполнить" : this.actions.addLabel;
				this.messageBox.showMessage(title + "?", () -> {
					// List types with a user type add it with "chut"; the ignore list (type 1)
					// sends "ipl"; any other type does nothing.
					if (this.actions.byUserType) {
						this.sendUserType(this.target, this.actions.userType, true);
					}
					else if (this.listType == 1) {
						this.sendTarget("ipl", this.target);
					}
				});
			}
		}
		else if (this.input.matchesField(values, (short)3)) {
			this.messageSender.handleCommand(values);
		}
		else if (this.input.matchesField(values, (short)5)) {
			super.onCommand(values);
		}
		else {
			// Anything not matched here is treated as a moderation command.
			this.moderation.handleCommand(values);
		}
	}

	@Override
	public final void onTextInput(MenuEntry entry, String cmd) {
		if (entry == super.pager) {
			if (cmd.equals("Перейти к...")) {
				this.navigator.activate();
			}
			else if (cmd.equals("Назначить на должность") || cmd.equals("Добавить в игнор")) {
				// Both add entries open field 1, whose submit is handled in onCommand.
				this.inputController.setCurrent(this.input.getField((short)1));
			}
			else {
				super.onTextInput(entry, cmd);
			}
		}
		else if (entry == this.memberMenu) {
			// The name is captured now, so the confirm below acts on this member even if the
			// selection changes first.
			String username = this.selectedMember.name;
			if (cmd.equals("Написать")) {
				ValueStore message = this.input.getField((short)3);
				// Field 3 is opened with the recipient filled in from the selected member.
				message.setText(0, username);
				this.inputController.setCurrent(message);
			}
			else if (cmd.equals("Профиль игрока")) {
				this.router.openWith(PlayerProfilePanel.class, username);
			}
			else {
				this.messageBox.showMessage(cmd + "?", () -> {
					// The remove entry is the only other item; types with a user type send "chut"
					// with add false, otherwise the label picks unban or removal from ignore.
					if (this.actions.byUserType) {
						this.sendUserType(username, this.actions.userType, false);
					}
					else if (cmd.equals("Разбанить")) {
						this.sendTarget("unb", username);
					}
					else if (cmd.equals("Убрать из игнора")) {
						this.sendTarget("rfil", username);
					}
				});
			}
		}
		else {
			this.moderation.handleText(entry, cmd);
		}
	}

	@Override
	protected final void onItemSelected(int id, String alias) {
		this.selectedMember = this.members[id];
		this.buildMenu(this.memberMenu);
	}

	@Override
	protected final void buildMenu(MenuEntry entry) {
		if (entry == super.pager) {
			ObjectList list = new ObjectList();
			super.addNavItems(list);

			// The add entry appears only for types with a non-null add label.
			if (this.actions.addLabel != null) {
				list.add(this.actions.addLabel);
			}
			list.add("Перейти к...");
			
			super.pager.setEntries(list);
		}
		else if (entry == this.memberMenu) {
			ObjectList list = new ObjectList();
			list.add("Написать");
			list.add("Профиль игрока");
			// Members get the remove entry only when the list type defines one.
			if (this.actions.removeLabel != null) {
				list.add(this.actions.removeLabel);
			}
			this.memberMenu.setEntries(list);
		}

		this.menuState.showMenu(entry);
	}

	@Override
	protected final void loadPage(int pl, int c) {
		// Types with a user type load through "gutl", e.g. type 3 sends ut 4, and currentPage is
		// set to the requested page first.
		if (this.actions.userType != 0) {
			this.currentPage = pl;
			ServerRequest req = new ServerRequest("gutl");
			req.putInt("ut", this.actions.userType);
			req.putInt("pl", pl);
			// This branch sends pageInfo.pageSize as the count, while the one below sends the c
			// argument.
			req.putInt("c", this.pageInfo.pageSize);
			this.requestSender.send(req);
			return;
		}

		String header = null;
		if (this.listType == 4) {
			header = "gbl";
		}
		else if (this.listType == 1) {
			header = "gil";
		}

		// A type with user type 0 other than 1 or 4 sends no request.
		if (header != null) {
			ServerRequest req = new ServerRequest(header);
			req.putInt("pl", pl);
			req.putInt("c", c);
			this.requestSender.send(req);
		}
	}
	
	private void sendUserType(String tar, int ut, boolean add) {
		ServerRequest req = new ServerRequest("chut");
		req.putString("tar", tar);
		req.putInt("ut", ut);
		req.putBool("add", add);
		this.send(req);
	}
	
	private void sendTarget(String header, String tar) {
		ServerRequest req = new ServerRequest(header);
		req.putString("tar", tar);
		this.send(req);
	}
	
	private void send(ServerRequest req) {
		// Every change asks for the page now shown, so the reply replaces it in place.
		super.currentPage = this.page;
		req.putInt("pl", this.page);
		req.putInt("c", this.pageInfo.pageSize);
		this.requestSender.send(req);
	}
}

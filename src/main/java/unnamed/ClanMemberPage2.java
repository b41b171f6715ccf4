package unnamed;

import java.util.HashMap;

public class ClanMemberPage2 extends PagedMenu {
	private static final HashMap actionsByType = new HashMap();
	
	private final FallbackHandler sink;
	private final InputHandler memberHandler;
	
	private short actionType;
	private String target;
	private MemberItem[] members;
	private MemberItem selectedMember;
	private MemberAction action;
	
	private final MenuEntry ownerTab;
	private final NavigationHandler navigator;
	private final PageNavigator router;
	
	public ClanMemberPage2(GameDependencies core, FallbackHandler sink, InputHandler memberHandler, ValueStoreFactory valueStoreFactory, NavigationHandler navigator, PageNavigator router) {
		super(core); 
		
		this.sink = sink;
		this.memberHandler = memberHandler;
		this.ownerTab = this.storage.createMenu();

		//Configure possible actions
		MemberAction ignoreAction = new MemberAction(
			0,
			false,
			"Добавить в игнор",
			"Убрать из игнора");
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
			this.actionType = args.getShort(0);
			this.action = (MemberAction)actionsByType.get(this.actionType);
			this.members = new MemberItem[0];
			
			this.pageInfo.enabled = false;
			super.refresh();
		}
	}

	@Override
	public final void onServerReply(DataReader reader, String header) {
		if (header.equals("ban") ||
			header.equals("chut") ||
			header.equals("gbl") ||
			header.equals("gil") ||
			header.equals("gutl") ||
			header.equals("ipl") ||
			header.equals("rfil") ||
			header.equals("unb")) {

			DataReader dr = reader;
			ClanMemberPage2 page = this;
			page.pageCount = dr.readInt();
			page.members = MemberItems.parse(dr);
			page.page = page.currentPage;
			page.setItems(page.members);
		}
		else if (header.equals("sme")) {
			this.resources.setText("Успешно сделано");
		}
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo layout) {
		String text = ActionNames.describe(this.actionType);
		return this.localization.drawTitle(canvas, layout, text, false);
	}

	@Override
	public final void draw(Graphics canvas, LayoutInfo layout, Point point) {
		if (this.members.length > 0) {
			int left = MemberItems.measureAll(this.members, canvas);
			for (MemberItem item : this.members) {
				item.setHighlight(left);
			}
		}
		super.draw(canvas, layout, point);
	}

	@Override
	public final void onCommand(ValueStore values) {
		if (this.input.matchesField(values, (short)1)) {
			this.target = values.getString(0);
			if (this.actionType == 4) {
				this.sink.handleBanOrWarn(this.target, false);
			}
			else {
				String title = this.action.confirmText == null ? "Выполнить" : this.action.confirmText;
				this.resources.confirm(title + "?", () -> {
					if (this.action.needsTarget) {
						this.sendToggleDialog(this.target, this.action.type, true);
					}
					else if (this.actionType == 1) {
						this.sendTarget("ipl", this.target);
					}
				});
			}
		}
		else if (this.input.matchesField(values, (short)3)) {
			this.memberHandler.handleCommand(values);
		}
		else if (this.input.matchesField(values, (short)5)) {
			super.onCommand(values);
		}
		else {
			this.sink.handleCommand(values);
		}
	}

	@Override
	public final void onTextInput(MenuEntry entry, String cmd) {
		if (entry == super.pager) {
			if (cmd.equals("Перейти к...")) {
				this.navigator.activate();
			}
			else if (cmd.equals("Назначить на должность") || cmd.equals("Добавить в игнор")) {
				this.audio.setCurrent(this.input.newMessage((short)1));
			}
			else {
				super.onTextInput(entry, cmd);
			}
		}
		else if (entry == this.ownerTab) {
			String username = this.selectedMember.name;
			if (cmd.equals("Написать")) {
				ValueStore message = this.input.newMessage((short)3);
				message.setText(0, username);
				this.audio.setCurrent(message);
			}
			else if (cmd.equals("Профиль игрока")) {
				this.router.openWith(PlayerProfilePanel.class, username);
			}
			else {
				this.resources.confirm(cmd + "?", () -> {
					if (this.action.needsTarget) {
						this.sendToggleDialog(username, this.action.type, false);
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
			this.sink.handleText(entry, cmd);
		}
	}

	@Override
	protected final void onItemSelected(int id, String alias) {
		this.selectedMember = this.members[id];
		this.buildMenu(this.ownerTab);
	}

	@Override
	protected final void buildMenu(MenuEntry entry) {
		if (entry == super.pager) {
			ObjectList list = new ObjectList();
			super.addNavItems(list);

			if (this.action.confirmText != null) {
				list.add(this.action.confirmText);
			}
			list.add("Перейти к...");
			
			super.pager.setOptions(list);
		}
		else if (entry == this.ownerTab) {
			ObjectList list = new ObjectList();
			list.add("Написать");
			list.add("Профиль игрока");
			if (this.action.cancelText != null) {
				list.add(this.action.cancelText);
			}
			this.ownerTab.setOptions(list);
		}

		this.storage.showMenu(entry);
	}

	@Override
	protected final void loadPage(int pl, int c) {
		if (this.action.type != 0) {
			int type = this.action.type;
			int pageIndex = pl;
			ClanMemberPage2 dialog = this;
			dialog.currentPage = pageIndex;
			ServerRequest req = new ServerRequest("gutl");
			req.putInt("ut", type);
			req.putInt("pl", pageIndex);
			req.putInt("c", dialog.pageInfo.slotIndex);
			dialog.graphics.send(req);
			return;
		}

		String header = null;
		if (this.actionType == 4) {
			header = "gbl";
		}
		else if (this.actionType == 1) {
			header = "gil";
		}

		if (header != null) {
			ServerRequest req = new ServerRequest(header);
			req.putInt("pl", pl);
			req.putInt("c", c);
			this.graphics.send(req);
		}
	}
	
	private void sendToggleDialog(String tar, int ut, boolean add) {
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
		super.currentPage = this.page;
		req.putInt("pl", this.page);
		req.putInt("c", this.pageInfo.slotIndex);
		this.graphics.send(req);
	}
}

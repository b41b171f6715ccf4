package unnamed;

public class ForumSectionsDialog extends PagedListScreen
{
	private SectionItem[] sections;
	private final ValueStore keywordField;
	private final MenuEntry forumMenu;
	private final NavigationHandler navigator;

	public ForumSectionsDialog(GameDependencies core, ValueStoreFactory valueStoreFactory, NavigationHandler navigator)
	{
		super(core);

		this.keywordField = valueStoreFactory.createSingleStore(30, "Ключевые слова");
		this.forumMenu = this.menuState.createMenu(new String[]
		{
			"Обновить",
			"Поиск по заголовкам",
			"Перейти к...",
		});
		this.navigator = navigator;
	}

	@Override
	public final void onMessage(short msg, Object data)
	{
		// Message 1 opens the screen, so it loads the sections at once.
		if (msg == 1)
			this.requestUpdate();
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo info)
	{
		return this.textRenderer.drawTitle(canvas, info, "Разделы форума", false);
	}

	@Override
	public final void onServerReply(DataReader reader, String header)
	{
		if (header.equals("gfp"))
		{
			// The reply holds a count followed by that many section records.
			this.sections = new SectionItem[reader.readCount()];

			for (int i = 0; i < this.sections.length; ++i)
				this.sections[i] = SectionItems.parse(reader);

			this.setItems(this.sections);
		}
	}

	@Override
	public final void onEvent(short eventCode)
	{
		if (eventCode == 1)
			this.menuState.showMenu(this.forumMenu);
		else
			super.onEvent(eventCode);
	}

	@Override
	public final void onCommand(ValueStore values)
	{
		// Only the keyword field is handled; other submitted values are ignored.
		if (values == this.keywordField)
		{
			String keywords = this.keywordField.getString(0);
			// An empty search is rejected with a message and nothing is dispatched.
			if (keywords.equals(""))
			{
				this.messageBox.showMessage("Недопустимое значение");
				return;
			}

			ObjectList list = new ObjectList(1);
			list.add(keywords);
			// Search results are shown by screen 79; code -2 there marks a keyword search, and -1
			// marks an opened section.
			this.screens.dispatch((short)79, (short)-2, list);
			return;
		}
	}

	@Override
	public final void onTextInput(MenuEntry entry, String alias)
	{
		if (entry == this.forumMenu)
		{
			// The refresh entry is checked with its own if, so after it runs the search and jump
			// checks still run and simply fail.
			if (alias.equals("Обновить"))
				this.requestUpdate();
			if (alias.equals("Поиск по заголовкам"))
			{
				// The field is cleared each time so an earlier search does not carry over.
				this.keywordField.setText(0, "");
				this.inputController.setCurrent(this.keywordField);
			}
			else if (alias.equals("Перейти к..."))
			{
				this.navigator.activate();
				return;
			}
		}
	}

	@Override
	public final TextSet createOverlay()
	{
		TextSet set = super.createOverlay();
		// The left action always reads as the menu label, and event 1 opens that menu.
		set.first = "Меню";
		return set;
	}

	private void requestUpdate()
	{
		this.requestSender.send("gfp");
	}

	@Override
	protected final void onItemSelected(int idx, String alias)
	{
		SectionItem section = this.sections[idx];

		ObjectList list = new ObjectList(1);
		list.add(section);

		this.screens.dispatch((short)79, (short)-1, list);
	}
}

/*
 * Crafting screen paid in particles, driven by selected and level. Message 1 requests the type
 * list with "giet" the first time, whose reply selects the first type; a picker returns the chosen
 * type as message -1, and levelInput sets the level. Event 1 confirms and sends "cioe", whose
 * reply deducts the cost locally. refresh needs a non-null selection.
 */
package unnamed;

public class ItemCraft extends PagedListScreen {
	private ItemData selected;
	private int level = 1;
	private ItemData[] itemTypes = null;
	private final ValueStore levelInput;

	public ItemCraft(GameDependencies deps, ValueStoreFactory valueStoreFactory) {
		super(deps);
		levelInput = valueStoreFactory.createSingleStore(3, "Уровень");
	}

	@Override
	public final void onMessage(short msgType, Object content) {
		ObjectList params = (ObjectList) content;
		if (msgType == 1) {
			super.listState.visible = false;
			// The type list is fetched only once; later openings redraw from the cached array.
			if (itemTypes == null) {
				requestSender.send("giet");
				return;
			}

			this.refresh();
		} else if (msgType == -1) {
			// The picked cell's label is compared with catalog names; the first match wins, and no
			// match sets selected to null.
			String itemType = ((TextComponent) params.getAt(0)).getLabel();
			ItemData matchingType = null;

			for (ItemData item : itemTypes) {
				ItemInfo info = ItemCatalog.getItem(item.kind);
				if (info.name.equals(itemType)) {
					matchingType = item;
					break;
				}
			}

			selected = matchingType;
			this.refresh();
		}
	}

	@Override
	public final int measureHeight(Graphics c, LayoutInfo layout) {
		return super.textRenderer.drawTitle(c, layout, "Создание вещи Востока", false);
	}

	@Override
	public final void onServerReply(DataReader stream, String responseCode) {
		if (responseCode.equals("giet")) {
			itemTypes = new ItemData[stream.readInt()];
			for (int i = 0; i < itemTypes.length; i++) {
				itemTypes[i] = ItemReader.read(stream);
			}

			// Expects at least one type in the reply, since element 0 becomes the default
			// selection.
			selected = itemTypes[0];
			this.refresh();
		} else if (responseCode.equals("cioe")) {
			// The balance drops by the cost from the current selection and level instead of being
			// read back.
			core.particles -= this.totalCost();
			this.refresh();
			messageBox.showMessage("Успешно сделано");
		}
	}

	@Override
	public final void onEvent(short eventType) {
		if (eventType == 1) {
			int totalCost = this.totalCost();
			if (core.particles < totalCost) {
				messageBox.showMessage("Недостаточно частиц Востока");
				return;
			}

			ItemInfo item = ItemCatalog.getItem(selected.kind);
			String pluralized = TextUtils.pluralize(
					totalCost, "частицу Востока",
					"частицы Востока", "частиц Востока");
			String message = "Создать \"" + item.name + "\" за " + pluralized + "?";
			messageBox.showMessage(message, () -> {
					// The callback reads selected and level when it runs, after the user confirms.
					ServerRequest request = new ServerRequest("cioe");
					request.put("itid", selected.kind);
					request.put("l", level);
					requestSender.send(request);
			});
		} else {
			super.onEvent(eventType);
		}
	}

	@Override
	public final void onCommand(ValueStore store) {
		if (store == levelInput) {
			int level = levelInput.getInt(0);
			// Zero or negative input keeps the previous level and only shows a message.
			if (level <= 0) {
				messageBox.showMessage("Уровень должен быть больше 0");
			} else {
				this.level = level;
				this.refresh();
			}
		}
	}

	@Override
	public final TextSet createOverlay() {
		TextSet textSet = super.createOverlay();

		if (itemTypes != null) {
			// The create label appears only once the type list has loaded.
			textSet.first = "Создать";
		}

		return textSet;
	}

	@Override
	public final ButtonSet getScreen() {
		return null;
	}

	@Override
	protected final void onItemSelected(int index, String title) {
		if (title.equals("Тип вещи")) {
			// Opens a picker listing the available item types
			ObjectList params = new ObjectList(4);
			// One text cell per loaded type, labelled with the catalog name that onMessage matches
			// against.
			Component[] cells = new Component[this.itemTypes.length];

			for (int i = 0; i < cells.length; ++i) {
				ItemInfo item = ItemCatalog.getItem(itemTypes[i].kind);
				cells[i] = new TextComponent(item.name);
			}

			params.add(cells);
			params.add(new ScreenRequest((short) 2, (short) -1));
			params.add("Выберите тип вещи");
			params.add("");
			screens.dispatch((short) 66, (short) 1, params);
		} else if (title.equals("Уровень вещи")) {
			this.levelInput.setInt(0, this.level);
			this.inputController.setCurrent(this.levelInput);
		}
	}

	private void refresh() {
		// Row titles here must match the titles onItemSelected compares, or tapping a row does
		// nothing.
		ObjectList list = new ObjectList();
		list.add(new IntComponent("Частицы Востока", this.core.particles));
		ItemInfo item = ItemCatalog.getItem(this.selected.kind);
		list.add(new StringComponent("Тип вещи", item.name));
		list.add(new IntComponent("Уровень вещи", this.level));
		LayoutBuilder builder = new LayoutBuilder();
		builder.addKeyNumber("Статы", this.powerTotal());
		builder.addIcon(GameImages.strengthIcon);
		builder.addSpace();
		builder.addNumber(this.guardTotal());
		builder.addIcon(GameImages.agilityIcon);
		builder.addSpace();
		builder.addNumber(this.weightTotal());
		builder.addIcon(GameImages.rankIcon);
		list.add(new KeyComponent("", builder));
		list.add(new IntComponent("Стоимость", this.totalCost()));
		this.loadItems(list);
	}

	private int totalCost() {
		// Power and guard weigh four times as much as weight; scaled values of 25 each cost 225.
		return 4 * this.powerTotal() + 4 * this.guardTotal() + this.weightTotal();
	}

	private int powerTotal() {
		return this.scaleStat(this.selected.power);
	}

	private int guardTotal() {
		return this.scaleStat(this.selected.guard);
	}

	private int weightTotal() {
		return this.scaleStat(this.selected.weight);
	}

	private int scaleStat(int base) {
		// Each level above 1 adds 3% of the base before the 2.5 multiplier: base 10 gives 25 at
		// level 1 and about 28 at level 5.
		double scaled = base + 0.03 * base * (this.level - 1);
		return MathUtil.round(scaled * 2.5);
	}
}

/*
 * Shows an item sprite chosen by level, followed by a cost and an icon; the row height is 1.2
 * times the sprite height, with lineHeight as the minimum.
 */
package unnamed;

public class LevelAbility extends Component {

	private final Sprite item;
	private final int level;

	public LevelAbility(int level) {
		this.level = level;
		this.item = ItemTable.getItemByLevel(level);
	}

	@Override
	public final void emit(LayoutBuilder writer, Graphics canvas, LayoutInfo state) {
		writer.addSprite(item);
		writer.addSpace();
		writer.addNumber(getCost());
		writer.addIcon(GameImages.eastIcon);
	}

	@Override
	public final int measure(Graphics canvas, LayoutInfo state) {
		int height = MathUtil.round(item.getHeight() * 1.2);
		if (state.lineHeight > height) {
			height = state.lineHeight;
		}
		return height;
	}

	public final int getLevel() {
		return level;
	}

	/**
	 * Cost does not depend on level, so it is static and returns 5 for every instance.
	 */
	public static int getCost() {
		return 5;
	}

}

/*
 * Gift line shown as the item sprite followed by its text.
 */
package unnamed;

public class GiftItem extends Component {

	public int amount;
	public String text;
	public WrappedText message;
	public Sprite item;
	
	@Override
	public final void emit(LayoutBuilder writer, Graphics canvas, LayoutInfo state) {
		writer.addSprite(item);
		writer.addSpace();
		writer.addWords(text);
	}

	@Override
	public final int measure(Graphics canvas, LayoutInfo state) {
		// Row height is 1.2 times the sprite height but never below lineHeight: a 30-pixel sprite
		// gives 36 unless lineHeight is larger.
		int height = MathUtil.round(item.getHeight() * 1.2);
		if (state.lineHeight > height) {
			height = state.lineHeight;
		}
		return height;
	}
	
}

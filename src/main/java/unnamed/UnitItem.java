package unnamed;

// an item worn by a unit (UnitItemReader.readItem); as a message line it shows its level, attack, defence and hp
public class UnitItem extends Component {
	public int itemId;
	public short itemTypeId;
	public short level;
	public short attack;
	public short defense;
	public short hp;
	private LineStyle style;

	public final void setStyle(LineStyle style) {
		this.style = style;
	}

	@Override
	public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
		// With no style the builder's current style is kept. itemId and itemTypeId are never
		// shown.
		if (style != null) {
			builder.addStyle(style.color);
		}
		builder.addIcon(GameImages.levelIcon);
		builder.addNumber(level);
		builder.addIcon(GameImages.attackIcon);
		builder.addNumber(attack);
		builder.addIcon(GameImages.defenseIcon);
		builder.addNumber(defense);
		builder.addIcon(GameImages.hpIcon);
		builder.addNumber(hp);
	}
}

package unnamed;

// an item worn by a unit (UnitReader.readUnit); as a message line it shows its level, attack, defence and hp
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
	public final void emit(LayoutBuilder builder, Canvas2 canvas2, LayoutInfo metrics) {
		if (style != null) {
			builder.addStyle(style.color);
		}
		builder.addTranslatable(GameImages.levelIcon);
		builder.addNumber(level);
		builder.addTranslatable(GameImages.attackIcon);
		builder.addNumber(attack);
		builder.addTranslatable(GameImages.defenseIcon);
		builder.addNumber(defense);
		builder.addTranslatable(GameImages.hpIcon);
		builder.addNumber(hp);
	}
}

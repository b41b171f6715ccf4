package unnamed;

// an item worn by a unit (BodyPartLineReader.readItem); as a message line it shows its level, attack, defence and hp
public class BodyPartLine extends Component {
	public int itemId;
	public short itemTypeId;
	public short bonusValue;
	public short strength;
	public short agility;
	public short stamina;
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
		builder.addNumber(bonusValue);
		builder.addTranslatable(GameImages.attackIcon);
		builder.addNumber(strength);
		builder.addTranslatable(GameImages.defenseIcon);
		builder.addNumber(agility);
		builder.addTranslatable(GameImages.hpIcon);
		builder.addNumber(stamina);
	}
}

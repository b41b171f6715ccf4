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
	public final void emit(LayoutBuilder builder, Graphics canvas2, LayoutInfo metrics) {
		if (style != null) {
			builder.addStyle(style.color);
		}
		builder.addIcon(GameImages.levelIcon);
		builder.addNumber(bonusValue);
		builder.addIcon(GameImages.attackIcon);
		builder.addNumber(strength);
		builder.addIcon(GameImages.defenseIcon);
		builder.addNumber(agility);
		builder.addIcon(GameImages.hpIcon);
		builder.addNumber(stamina);
	}
}

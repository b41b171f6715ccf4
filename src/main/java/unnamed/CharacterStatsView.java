/*
 * Emits one row with a character's attack, defense, hit points and hit point regeneration, each as
 * its icon, a gap and the number, separated by spaces.
 */
package unnamed;

public class CharacterStatsView extends Component {
  private final CharacterInfo data;

  public CharacterStatsView(CharacterInfo data) {
    this.data = data;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    // The style is set before any content so that the whole row uses the normal text style.
    builder.addStyle(TextStyle.normal);
    builder.addIcon(GameImages.attackIcon);
    builder.addGap();
    builder.addNumber(data.attack);
    builder.addSpace();
    builder.addIcon(GameImages.defenseIcon);
    builder.addGap();
    builder.addNumber(data.defense);
    builder.addSpace();
    builder.addIcon(GameImages.hpIcon);
    builder.addGap();
    builder.addNumber(data.hp);
    builder.addSpace();
    builder.addIcon(GameImages.hpRegenIcon);
    builder.addGap();
    builder.addNumber(data.hpRegen);
  }
}

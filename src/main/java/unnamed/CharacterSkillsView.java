/*
 * Emits one row for a character: an icon for each ability found in its flags, then mana,
 * resistance and mana regeneration, each shown as icon, gap and number.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class CharacterSkillsView extends Component {
  private final CharacterInfo data;

  public CharacterSkillsView(CharacterInfo data) {
    this.data = data;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    builder.addStyle(TextStyle.normal);
    List list;
    // Wte2AbilityTable.getIcons turns the flags into the list of ability icons; an empty list
    // makes the row start directly with the space before mana.
    for (Iterator iterator = (list = Wte2AbilityTable.getIcons(data.flags)).iterator(); iterator.hasNext(); ) {
      Sprite icon = (Sprite) iterator.next();
      builder.addIcon(icon);
    }
    builder.addSpace();
    builder.addIcon(GameImages.manaIcon);
    builder.addGap();
    builder.addNumber(data.mana);
    builder.addSpace();
    builder.addIcon(GameImages.resistanceIcon);
    builder.addGap();
    builder.addNumber(data.resistance);
    builder.addSpace();
    builder.addIcon(GameImages.manaRegenIcon);
    builder.addGap();
    builder.addNumber(data.manaRegen);
  }
}

package unnamed;

import java.util.Iterator;
import java.util.List;

public class CharacterSkillsView extends Component {
  private final CharacterInfo data;

  public CharacterSkillsView(CharacterInfo data) {
    this.data = data;
  }

  @Override
  public final void emit(LayoutBuilder builder, Canvas2 canvas, LayoutInfo layout) {
    builder.addStyle(TextStyle.normal);
    List list;
    for (Iterator iterator = (list = AbilityTable2.getIcons(data.flags)).iterator(); iterator.hasNext(); ) {
      Sprite icon = (Sprite) iterator.next();
      builder.addTranslatable(icon);
    }
    builder.addSpace();
    builder.addTranslatable(Sprites.sixthStatIcon);
    builder.addGap();
    builder.addNumber(data.mana);
    builder.addSpace();
    builder.addTranslatable(Sprites.seventhStatIcon);
    builder.addGap();
    builder.addNumber(data.resistance);
    builder.addSpace();
    builder.addTranslatable(Sprites.fifthStatIcon);
    builder.addGap();
    builder.addNumber(data.manaRegen);
  }
}

/*
 * Renders one stat bonus as a single text row: a buff or debuff icon, the signed value, one icon
 * per flag set in the bonus, and then the multiplier. The flag icons are resolved once in the
 * constructor and reused on every emit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BonusView extends Component {
  private final StatBonus bonus;

  private final List flagIcons;

  public BonusView(StatBonus bonus) {
    this.bonus = bonus;
    int flags = bonus.flags;
    List list = new ArrayList();
    // Each of the five flag values maps to one icon and is checked in this fixed order, so the
    // icons always appear in this order.
    if (MathUtil.hasFlag(flags, 1)) {
      list.add(GameImages.attackIcon);
    }
    if (MathUtil.hasFlag(flags, 2)) {
      list.add(GameImages.defenseIcon);
    }
    if (MathUtil.hasFlag(flags, 4)) {
      list.add(GameImages.hpIcon);
    }
    if (MathUtil.hasFlag(flags, 8)) {
      list.add(GameImages.hpRegenIcon);
    }
    if (MathUtil.hasFlag(flags, 16)) {
      list.add(GameImages.levelIcon);
    }
    this.flagIcons = list;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    // A value of zero counts as a debuff, because only values above zero pick the buff icon.
    builder.addIcon(
        (bonus.value > 0) ? GameImages.buffIcon : GameImages.debuffIcon);
    builder.addGap();
    // Only positive values need an explicit plus, since negatives keep their own minus when
    // converted: 5 gives "+5", -3 gives "-3" and 0 gives "0".
    builder.addWords((bonus.value > 0) ? ("+" + bonus.value) : ("" + bonus.value));
    builder.addGap();
    for (Sprite icon : (List<Sprite>)this.flagIcons) {
      builder.addIcon(icon);
    }
    builder.addSpace();
    builder.addWords(bonus.multiplier + "x");
  }
}

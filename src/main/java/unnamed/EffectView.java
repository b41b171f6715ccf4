/*
 * Renders one Effect as inline content chosen by its kind. Stat kinds show a stat icon and a
 * tier-coloured "+amount". One kind shows an ability icon with an optional description, another
 * shows coloured text, and any other kind emits nothing. getLabel exposes the effect id as the
 * component's label.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EffectView extends Component {
  /**
   * Brushes for tiers 1 to 4, built once in the static block; any other tier falls back to the
   * normal text style.
   */
  private static final Map colorsByTier;

  private final Effect effect;
  private final boolean showDetails;

  static {
    Map map;
    (map = new HashMap()).put(1, new Brush(0, 200, 0));
    map.put(2, new Brush(0, 0, 200));
    map.put(3, new Brush(150, 0, 170));
    map.put(4, new Brush(200, 0, 0));
    colorsByTier = map;
  }

  public EffectView(Effect effect, boolean showDetails) {
    this.effect = effect;
    this.showDetails = showDetails;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    if (effect.kind == 1) {
      drawIconRow(builder, GameImages.attackIcon);
      return;
    }
    if (effect.kind == 2) {
      drawIconRow(builder, GameImages.defenseIcon);
      return;
    }
    if (effect.kind == 3) {
      drawIconRow(builder, GameImages.hpIcon);
      return;
    }
    if (effect.kind == 4) {
      drawIconRow(builder, GameImages.manaRegenIcon);
      return;
    }
    if (effect.kind == 5) {
      drawIconRow(builder, GameImages.manaIcon);
      return;
    }
    if (effect.kind == 6) {
      drawIconRow(builder, GameImages.resistanceIcon);
      return;
    }
    if (effect.kind == 7) {
      drawIconRow(builder, GameImages.hpRegenIcon);
      return;
    }
    if (effect.kind == 8) {
      // For this kind the amount is an ability id rather than a quantity. It is passed to
      // Wte2AbilityTable for the icon and, when showDetails is set, for the description.
      builder.addIcon(Wte2AbilityTable.getIcon(effect.amount));
      if (showDetails) {
        builder.addGap();
        builder.addStyle(TextStyle.normal);
        builder.addWords(Wte2AbilityTable.getDescription(effect.amount));
      }
      return;
    }
    if (effect.kind == 9) {
      builder.addStyle(tierColor());
      builder.addWords("+" + effect.amount + " удача");
    }
  }

  @Override
  public final String getLabel() {
    return "" + effect.effectId;
  }

  private void drawIconRow(LayoutBuilder builder, Sprite icon) {
    builder.addIcon(icon);
    builder.addGap();
    builder.addStyle(tierColor());
    builder.addWords("+" + effect.amount);
  }

  /**
   * With getOrDefault, an unknown tier such as 0 or 5 renders in TextStyle.normal instead of
   * failing.
   */
  private Brush tierColor() {
    return (Brush) colorsByTier.getOrDefault(effect.tier, TextStyle.normal);
  }
}

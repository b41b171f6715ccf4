package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EffectView extends Component {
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
      drawIconRow(builder, Sprites.firstStatIcon);
      return;
    }
    if (effect.kind == 2) {
      drawIconRow(builder, Sprites.secondStatIcon);
      return;
    }
    if (effect.kind == 3) {
      drawIconRow(builder, Sprites.thirdStatIcon);
      return;
    }
    if (effect.kind == 4) {
      drawIconRow(builder, Sprites.fifthStatIcon);
      return;
    }
    if (effect.kind == 5) {
      drawIconRow(builder, Sprites.sixthStatIcon);
      return;
    }
    if (effect.kind == 6) {
      drawIconRow(builder, Sprites.seventhStatIcon);
      return;
    }
    if (effect.kind == 7) {
      drawIconRow(builder, Sprites.fourthStatIcon);
      return;
    }
    if (effect.kind == 8) {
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

  private Brush tierColor() {
    return (Brush) colorsByTier.getOrDefault(effect.tier, TextStyle.normal);
  }
}

package unnamed;

public class EffectRow extends Component {
  private final EffectView effectView;
  private final UnitType2 unitType;

  public EffectRow(Effect effect, UnitType2 unitType) {
    this.effectView = (effect == null) ? null : new EffectView(effect, false);
    this.unitType = unitType;
  }

  @Override
  public final void emit(LayoutBuilder builder, Canvas2 canvas, LayoutInfo layout) {
    if (effectView != null) {
      effectView.emit(builder, canvas, layout);
      builder.addSpace();
    }
    builder.addStyle(TextStyle.normal);
    builder.addWords(unitType.name);
  }
}

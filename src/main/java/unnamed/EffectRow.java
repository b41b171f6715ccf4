package unnamed;

public class EffectRow extends Component {
  private final EffectView effectView;
  private final Wte2UnitType label;

  public EffectRow(Effect effect, Wte2UnitType label) {
    this.effectView = (effect == null) ? null : new EffectView(effect, false);
    this.label = label;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    if (effectView != null) {
      effectView.emit(builder, canvas, layout);
      builder.addSpace();
    }
    builder.addStyle(TextStyle.baseColor);
    builder.addWords(label.name);
  }
}

package unnamed;

public class EffectRow extends Component {
  private final EffectView effectView;
  private final UnitType2 label;

  public EffectRow(Effect effect, UnitType2 label) {
    this.effectView = (effect == null) ? null : new EffectView(effect, false);
    this.label = label;
  }

  @Override
  public final void emit(LayoutBuilder builder, Canvas2 canvas, LayoutInfo layout) {
    if (effectView != null) {
      effectView.emit(builder, canvas, layout);
      builder.addSpace();
    }
    builder.addStyle(TextStyle.normal);
    builder.addWords(label.name);
  }
}

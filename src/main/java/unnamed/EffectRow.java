/*
 * Emits an effect followed by a unit type's name on one row, or only the name when no effect is
 * given.
 */
package unnamed;

public class EffectRow extends Component {
  private final EffectView effectView;
  private final Wte2UnitType unitType;

  public EffectRow(Effect effect, Wte2UnitType unitType) {
    // A null effect leaves effectView null, which emit uses to skip both the effect and its
    // trailing space; details are always off here.
    this.effectView = (effect == null) ? null : new EffectView(effect, false);
    this.unitType = unitType;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    if (effectView != null) {
      effectView.emit(builder, canvas, layout);
      builder.addSpace();
    }
    builder.addStyle(TextStyle.normal);
    builder.addWords(unitType.name);
  }
}

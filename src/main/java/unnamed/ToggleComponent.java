package unnamed;

public class ToggleComponent extends Component {

   private final Sprite onText;
   private final Sprite offText;
   public final Component inner;
   public boolean toggled = false;

   public ToggleComponent(
         Sprite label, Component text) {
      this(label, null, text);
   }

   public ToggleComponent(
         Sprite onLabel, Sprite offLabel, Component text) {
      onText = onLabel;
      offText = offLabel;
      inner = text;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas2, LayoutInfo metrics) {
      if (toggled) {
         builder.addIcon(onText);
      } else if (offText != null) {
         builder.addIcon(offText);
      } else {
         builder.addBlank(onText.getWidth());
      }

      builder.addSpace();
      inner.emit(builder, canvas2, metrics);
   }

   @Override
   public final int measure(Graphics canvas2, LayoutInfo metrics) {
      return inner.measure(canvas2, metrics);
   }

   @Override
   public final String getLabel() {
      return inner.getLabel();
   }

   public final void toggle() {
      toggled = !toggled;
   }
}

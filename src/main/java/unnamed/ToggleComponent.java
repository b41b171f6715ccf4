/*
 * Wraps another component with a leading icon that reflects the toggled flag; height and label
 * come from the inner component.
 */
package unnamed;

public class ToggleComponent extends Component {

   private final Sprite onIcon;
   private final Sprite offIcon;
   public final Component inner;
   public boolean toggled = false;

   public ToggleComponent(
         Sprite icon, Component content) {
      // With no off icon, an untoggled entry emits a blank as wide as the on icon, so its text
      // lines up with toggled entries.
      this(icon, null, content);
   }

   public ToggleComponent(
         Sprite on, Sprite off, Component content) {
      onIcon = on;
      offIcon = off;
      inner = content;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
      if (toggled) {
         builder.addIcon(onIcon);
      } else if (offIcon != null) {
         builder.addIcon(offIcon);
      } else {
         builder.addBlank(onIcon.getWidth());
      }

      // A space separates the icon from the content, and the inner elements then follow in the
      // same builder, so they wrap together as one block.
      builder.addSpace();
      inner.emit(builder, canvas, metrics);
   }

   @Override
   public final int measure(Graphics canvas, LayoutInfo metrics) {
      return inner.measure(canvas, metrics);
   }

   @Override
   public final String getLabel() {
      return inner.getLabel();
   }

   public final void toggle() {
      toggled = !toggled;
   }
}

package unnamed;

// The strip under every screen title (TextBlockRenderer lays it out). No code in the program gives it content,
// so it draws nothing and takes no clicks.
public class EquipmentPanel {

   public final void layout(Graphics canvas, LayoutInfo metrics, int y, int height) {
   }

   /**
    * Always false: this panel never claims a click.
    */
   public final boolean handleClick(Coordinates coordinates) {
      return false;
   }
}

/*
 * Invisible element of fixed pixel width, used for blanks such as an absent icon's slot; its flags
 * match SpaceFiller's.
 */
package unnamed;

public class SpaceElement implements Element {
   private final int width;

   public SpaceElement(int width) {
      this.width = width;
   }

   @Override
   public final void draw(Graphics _canvas2, int _x, int _y) {

   }

   @Override
   public final Flags getFlags() {
      return new Flags(false, false, true);
   }

   @Override
   public final int measure(Graphics _canvas2, LayoutInfo _info) {
      return width;
   }
}

/*
 * Invisible element one space wide, carrying the same flags as SpaceFiller and SpaceElement.
 */
package unnamed;

public class GapElement implements Element {
   @Override
   public final void draw(Graphics canvas, int x, int y) {
      // this method is empty
   }

   @Override
   public final Flags getFlags() {
      return new Flags(false, false, true);
   }

   @Override
   public final int measure(Graphics canvas, LayoutInfo metrics) {
      return metrics.spaceWidth;
   }
}

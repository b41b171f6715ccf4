/*
 * Zero-width element that draws nothing; Emitter.addNewline adds it, so only its flags affect line
 * layout.
 */
package unnamed;

public class BreakElement implements Element {
   @Override
   public final void draw(Graphics canvas, int x, int y) {
      // this method is empty
   }

   @Override
   public final Flags getFlags() {
      return new Flags(true, true, false);
   }

   @Override
   public final int measure(Graphics canvas, LayoutInfo metrics) {
      return 0;
   }
}

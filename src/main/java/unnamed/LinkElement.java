/*
 * Zero-width element whose drawing sets the canvas colour, so the elements drawn after it use its
 * brush.
 */
package unnamed;

public class LinkElement implements Element {
   private final Brush style;

   public LinkElement(Brush style) {
      this.style = style;
   }

   @Override
   public final void draw(Graphics canvas, int x, int y) {
      canvas.setColor(style);
   }

   @Override
   public final Flags getFlags() {
      return new Flags(false, true, false);
   }

   @Override
   public final int measure(Graphics _canvas2, LayoutInfo _info) {
      return 0;
   }
}

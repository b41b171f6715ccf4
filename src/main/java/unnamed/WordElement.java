/*
 * Text element drawn at its position and as wide as its measured text; all its flags are false, so
 * it moves to a new row only when it would overflow.
 */
package unnamed;

public class WordElement implements Element {
   private final String text;

   public WordElement(String text) {
      this.text = text;
   }

   @Override
   public final void draw(Graphics canvas, int x, int y) {
      canvas.drawText(text, x, y);
   }

   @Override
   public final Flags getFlags() {
      return new Flags(false, false, false);
   }

   @Override
   public final int measure(Graphics canvas, LayoutInfo metrics) {
      return canvas.measureText(text);
   }
}

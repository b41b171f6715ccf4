package unnamed;

public class WordElement implements Element {
   private final String text;

   public WordElement(String text) {
      this.text = text;
   }

   @Override
   public final void draw(Graphics canvas2, int x, int y) {
      canvas2.drawText(text, x, y);
   }

   @Override
   public final Flags getFlags() {
      return new Flags(false, false, false);
   }

   @Override
   public final int measure(Graphics canvas2, LayoutInfo metrics) {
      return canvas2.measureText(text);
   }
}

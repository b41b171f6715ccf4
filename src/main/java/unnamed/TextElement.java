package unnamed;

public class TextElement implements Element {
   private final Sprite text;
   private final boolean translated;

   public TextElement(Sprite text, boolean translated) {
      this.text = text;
      this.translated = translated;
   }

   @Override
   public final void draw(Graphics canvas2, int x, int y) {
      if (translated) {
         canvas2.drawSpriteVCentered(text, x, y);
      } else {
         canvas2.drawSprite(text, x, y);
      }
   }

   @Override
   public final Flags getFlags() {
      return new Flags(false, false, false);
   }

   @Override
   public final int measure(Graphics canvas2, LayoutInfo metrics) {
      return text.getWidth();
   }
}

package unnamed;

/**
 * Graphics that passes font get, set and text measurement to a delegate but paints nothing; each
 * draw call only returns the x where its drawing would end. Running a layout through it yields
 * positions and widths without any painting.
 */
public class ForwardingCanvas implements Graphics {
   private final Graphics delegate;

   public ForwardingCanvas(Graphics delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void setFont(TextFont textFont) {
      delegate.setFont(textFont);
   }

   @Override
   public final TextFont getFont() {
      return delegate.getFont();
   }

   @Override
   public final int measureTextWithFont(
         String text, TextFont font) {
      return delegate.measureTextWithFont(text, font);
   }

   @Override
   public final int drawText(String text, int x, int y) {
      // Returns the advance: x plus the text width reported by the delegate, so x 10 and width 42
      // give 52.
      return x + delegate.measureText(text);
   }

   @Override
   public final void fillRect(int _x, int _y, int _width, int _height) {
      // this method is empty
   }

   @Override
   public final int drawSprite(Sprite sprite, int x, int y) {
      // Advances by the sprite's full width.
      return x + sprite.getWidth();
   }

   @Override
   public final int drawSpritePart(
         Sprite _brush, int x, int _y, int _srcX, int _srcY, int dstWidth, int _dstHeight) {
      // Advances by the destination width only; the source offsets play no part.
      return x + dstWidth;
   }

   @Override
   public final void drawBitmap(TileScene mesh, int x, int y) {
      // this method is empty
   }

   @Override
   public final void setColor(Brush brush) {
      // this method is empty
   }
}

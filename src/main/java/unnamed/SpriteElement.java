/*
 * An inline element that draws one sprite at the given point, either through drawSpriteVCentered
 * or plainly, and takes up exactly the sprite's width in layout.
 */
package unnamed;

public class SpriteElement implements Element {
   private final Sprite sprite;
   private final boolean centered;

   public SpriteElement(Sprite sprite, boolean centered) {
      this.sprite = sprite;
      this.centered = centered;
   }

   @Override
   public final void draw(Graphics canvas, int x, int y) {
      if (centered) {
         canvas.drawSpriteVCentered(sprite, x, y);
      } else {
         canvas.drawSprite(sprite, x, y);
      }
   }

   @Override
   public final Flags getFlags() {
      return new Flags(false, false, false);
   }

   @Override
   public final int measure(Graphics canvas, LayoutInfo metrics) {
      return sprite.getWidth();
   }
}

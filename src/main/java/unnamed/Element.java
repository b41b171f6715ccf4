/*
 * Inline layout piece: it draws at a point and reports its width and wrap flags.
 */
package unnamed;

public interface Element {
   void draw(Graphics canvas, int x, int y);

   Flags getFlags();

   int measure(Graphics canvas, LayoutInfo metrics);
}
